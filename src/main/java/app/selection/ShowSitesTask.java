/*
 * Runs on the UI thread to replace the site rows with the stored set and show the list. An empty
 * set still gets one blank row to type into, and nothing happens if the fragment has been
 * detached.
 */
package app.selection;

import android.view.View;

import java.util.Set;

public final class ShowSitesTask implements Runnable {

    public final SiteListFragment fragment;
    public final Set sites;


    public ShowSitesTask(SiteListFragment fragment, Set sites) {
        this.fragment = fragment;
        this.sites = sites;
    }

    @Override
    public void run() {

        final SiteListFragment siteListFragment = fragment;
        final Set sites = this.sites;
        if (!siteListFragment.isAdded()) {
            return;
        }
        SiteListAdapter adapter = siteListFragment.adapter;
        adapter.sites.clear();
        // Row order follows the set's iteration order.
        adapter.sites.addAll(sites);
        adapter.notifyDataSetChanged();
        if (sites.size() == 0) {
            siteListFragment.adapter.addEmptySite();
        }
        siteListFragment.progressBar.setVisibility(View.GONE);
        siteListFragment.recyclerView.setVisibility(View.VISIBLE);
    }
}
