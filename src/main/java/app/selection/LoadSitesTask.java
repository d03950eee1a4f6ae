/*
 * Reads the stored favorite_sites set and hands it to ShowSitesTask on the UI thread. If the
 * activity is gone or finishing, nothing is posted and the list keeps its spinner.
 */
package app.selection;

import android.app.Activity;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import app.vpn.ContextHelper;
import prefs.Prefs;

public final class LoadSitesTask implements Runnable {
    public final SiteListFragment fragment;

    public LoadSitesTask(SiteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        final SiteListFragment siteListFragment = fragment;
        Objects.requireNonNull(siteListFragment);
        ContextHelper contextHelper = ContextHelper.getInstance();
        Objects.requireNonNull(contextHelper);
        Set<String> sites = Prefs.getStringSet("favorite_sites", new HashSet<>());
        Activity activity = siteListFragment.getActivity();
        // runOnUiThread needs a live activity; without one, the update is dropped.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ShowSitesTask(siteListFragment, sites));
        }
    }
}
