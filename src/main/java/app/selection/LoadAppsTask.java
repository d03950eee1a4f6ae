/*
 * Pushes a loaded app list into the app grid. It reads the stored favorite_apps set as the
 * selection, fills the adapter and swaps the spinner for the list. It changes views directly, so
 * it has to run on the UI thread.
 */
package app.selection;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.vpn.ContextHelper;
import prefs.Prefs;

public final class LoadAppsTask implements Runnable {
    public final AppListFragment fragment;
    public final List apps;

    public LoadAppsTask(AppListFragment appListFragment, List argApps) {
        this.fragment = appListFragment;
        this.apps = argApps;
    }

    @Override
    public void run() {
        AppListFragment fragment = this.fragment;
        List ids = this.apps;
        // Stops if the fragment is no longer added, since its views may be gone.
        if (!fragment.isAdded()) {
            return;
        }
        AppListAdapter adapter = fragment.adapter;
        Objects.requireNonNull(ContextHelper.getInstance());
        // Copies the stored set into a new HashSet, so later toggles edit this copy.
        Set<String> selectedApps = new HashSet<>(Prefs.getStringSet("favorite_apps", new HashSet<>()));
        Objects.requireNonNull(adapter);
        // A null or empty result clears the items; otherwise the apps are appended to whatever the
        // list already holds.
        if (ids == null || ids.size() == 0) {
            adapter.items.clear();
        }
        else {
            adapter.items.addAll(ids);
        }
        adapter.selected = selectedApps;
        adapter.notifyDataSetChanged();
        fragment.progressBar.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
    }
}
