/*
 * One click listener shared by four screens and chosen by type: 0 closes the connect-failed screen
 * with result code 100, 1 opens LocationActivity from the main screen, 2 logs cancel_pay_quit and
 * dismisses a dialog, and any other value saves the site list. The target must match the class its
 * type expects, or the cast throws ClassCastException.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenralin.pro.R;
import com.fenralin.pro.activity.ConnectFailedActivity;
import com.fenralin.pro.activity.LocationActivity;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.activity.PremiumActivity;
import com.fenralin.pro.utils.MiscUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import app.selection.SiteListFragment;
import app.vpn.ContextHelper;
import prefs.Prefs;
import widget.ToastHelper;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ConnectFailedActivity activity = (ConnectFailedActivity) this.target;
                activity.setResult(100);
                activity.finish();
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                Objects.requireNonNull(mainActivity);
                MiscUtil.logFAEvent("click", "name", "location");
                mainActivity.startActivity(new Intent(mainActivity, LocationActivity.class));
                return;
            case 2:
                Dialog dialog = (Dialog) this.target;
                MiscUtil.logFAEvent("cancel_pay_quit");
                dialog.dismiss();
                return;
            default:
                SiteListFragment fragment = (SiteListFragment) this.target;
                ArrayList<String> sites = fragment.adapter.sites;
                // Null or empty entries are skipped, and the set drops duplicates; e.g. [a.com,
                // "", a.com, b.com] saves {a.com, b.com}.
                HashSet<String> savedSites = new HashSet<>();
                for (String site : sites) {
                    if (!TextUtils.isEmpty(site)) {
                        savedSites.add(site);
                    }
                }
                ContextHelper helper = ContextHelper.getInstance();
                Objects.requireNonNull(helper);
                // The same set is stored under favorite_sites and passed to joinWithCommas for the
                // vpn_sites event, and then a toast confirms the save.
                Prefs.putStringSet("favorite_sites", savedSites);
                MiscUtil.logFAEvent("vpn_sites", helper.joinWithCommas(savedSites));
                ToastHelper.make(fragment.getActivity(), R.string.sites_saved).show();
                return;
        }
    }
}
