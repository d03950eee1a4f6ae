package app.selection;

import android.view.View;

import java.util.Set;

/**
 * Replaces the adapter's sites with the loaded set, then swaps the progress bar for the list.
 */
public final class ShowSitesTask implements Runnable {

    public final SiteListFragment fragment;
    public final Set set;


    public ShowSitesTask(SiteListFragment sl, Set sites) {
        this.fragment = sl;
        this.set = sites;
    }

    @Override
    public void run() {

        final SiteListFragment siteListFragment = fragment;
        final Set sites = set;
        // The fragment may be detached by the time this runs on the UI thread.
        if (!siteListFragment.isAdded()) {
            return;
        }
        SiteListAdapter adapter = siteListFragment.adapter;
        adapter.sites.clear();
        adapter.sites.addAll(sites);
        adapter.notifyDataSetChanged();
        // With no saved sites, one blank row is added so there is something to type into.
        if (sites.size() == 0) {
            siteListFragment.adapter.addEmptySite();
        }
        siteListFragment.progressBar.setVisibility(View.GONE);
        siteListFragment.recyclerView.setVisibility(View.VISIBLE);
    }
}
