/*
 * Runs on the UI thread after BackgroundTask type 0 has loaded the launcher apps and the excluded
 * packages. It sets the select-all box and loads the list into the adapter along with the
 * exclusion set. It then reapplies the filter, refreshes the adapter and hides the progress bar.
 */
package app.handlers;

import android.view.View;

import adapters.ProxyAppAdapter;

import app.selection.AppItem;

import com.fenralin.pro.activity.ProxyAppActivity;

import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class ProxyAppUpdateTask implements Runnable {
    public final ProxyAppActivity activity;
    public final List apps;
    public final Set unproxyApps;

    public ProxyAppUpdateTask(ProxyAppActivity activity, Set unproxyApps, List apps) {
        this.activity = activity;
        this.unproxyApps = unproxyApps;
        this.apps = apps;
    }

    @Override
    public final void run() {
        ProxyAppActivity proxyAppActivity = this.activity;
        Set<String> unproxyApps = this.unproxyApps;
        List<AppItem> apps = this.apps;
        Objects.requireNonNull(proxyAppActivity);
        // "Select all" is checked only when no app is excluded
        boolean allSelected = unproxyApps.size() == 0;
        proxyAppActivity.cbSelectAll.setChecked(allSelected);
        ProxyAppAdapter appAdapter = proxyAppActivity.appAdapter;
        Objects.requireNonNull(appAdapter);
        // A null or empty list clears the adapter's items; otherwise the apps are appended to
        // whatever items it already holds.
        if (apps == null || apps.size() == 0) {
            appAdapter.items.clear();
        } else {
            appAdapter.items.addAll(apps);
        }
        // The filter is rerun after the exclusion set is assigned, so it works from the current
        // set.
        appAdapter.unproxyApps = unproxyApps;
        appAdapter.refreshFilter();
        appAdapter.notifyChanged();
        proxyAppActivity.appAdapter.notifyChanged();
        // The progress bar is hidden once the list is filled.
        proxyAppActivity.progressBar.setVisibility(View.GONE);
    }
}
