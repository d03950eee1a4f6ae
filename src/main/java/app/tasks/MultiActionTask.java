/*
 * Collects every launcher activity as an AppItem holding its package name, label and icon, working
 * off the UI thread. It then posts the list to LoadAppsTask on the UI thread for the
 * AppListFragment. Every type falls into this one branch.
 */
package app.tasks;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import app.selection.AppItem;
import app.selection.AppListFragment;
import app.selection.LoadAppsTask;

/**
 * Background step picked by type. Type 2 lists the launcher apps for an AppListFragment and hands
 * them to LoadAppsTask on the UI thread.
 */
public final class MultiActionTask implements Runnable {
    public final Object target;
    public final int type;

    public MultiActionTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2:
            default: {
                AppListFragment fragment = (AppListFragment) target;
                Activity activity = fragment.getActivity();
                // A fragment that is no longer attached has no activity, so the scan is skipped
                // and nothing is posted.
                if (activity == null) {
                    return;
                }
                PackageManager packageManager = activity.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<AppItem> apps = new ArrayList<>();
                // An app with several launcher activities gives one item per activity, so the same
                // package can appear more than once.
                for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
                    AppItem item = new AppItem();
                    item.packageName = info.activityInfo.applicationInfo.packageName;
                    item.label = info.loadLabel(packageManager).toString();
                    item.icon = info.loadIcon(packageManager);
                    apps.add(item);
                }
                // Loading labels and icons can take a while, so the activity is checked again to
                // avoid posting results to a closing screen.
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new LoadAppsTask(fragment, apps));
                }
            }
        }
    }
}
