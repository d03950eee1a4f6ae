/*
 * Saves the grid's current selection as favorite_apps and logs it as a comma-joined event. It then
 * re-sorts the rows so selected apps come first and shows a confirmation toast. The sort reads the
 * same set that was just saved, so the shown order matches what was stored.
 */
package app.selection;

import android.view.View;

import com.fenralin.pro.R;
import com.fenralin.pro.utils.MiscUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import app.vpn.ContextHelper;
import prefs.Prefs;
import widget.ToastHelper;

public final class SaveFavoriteAppsListener implements View.OnClickListener {
    public final AppListFragment fragment;

    public SaveFavoriteAppsListener(AppListFragment appListFragment) {
        this.fragment = appListFragment;
    }

    @Override
    public void onClick(View view) {
        final AppListFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        final ContextHelper contextHelper = ContextHelper.getInstance();
        final Set<String> selected = fragment.adapter.selected;
        Objects.requireNonNull(contextHelper);
        Prefs.putStringSet("favorite_apps", selected);
        MiscUtil.logFAEvent("vpn_apps", contextHelper.joinWithCommas(selected));
        final AppListAdapter adapter = fragment.adapter;
        // A null items list is replaced by an empty one so the sort has a list to work on.
        if (adapter.items == null) {
            adapter.items = new ArrayList();
        }
        // Selected apps first, then alphabetical
        Collections.sort(adapter.items, new AppSortComparator(adapter));
        fragment.adapter.notifyDataSetChanged();
        ToastHelper.make(this.fragment.getActivity(), R.string.ob).show();
    }
}
