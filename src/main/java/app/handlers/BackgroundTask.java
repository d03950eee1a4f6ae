/*
 * Runnable whose integer type picks one of three actions on the target object. Type 0 queries the
 * package manager and reads MMKV. It builds the launcher app list and the stored exclusion set,
 * then posts a ProxyAppUpdateTask to the UI thread to fill the screen. Type 1 hides the splash of
 * the fragment reached through its progress runnable, and any other type clears a view holder's
 * item click listener.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.selection.AppItem;
import app.selection.SplashWithAdProgressRunnable;
import app.vpn.ContextHelper;

import com.tencent.mmkv.MMKV;
import com.fenralin.pro.activity.ProxyAppActivity;
import com.fenralin.pro.fragments.SplashWithAdFragment;

import prefs.Prefs;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class BackgroundTask implements Runnable {
    public final Object target;
    public final int type;

    public BackgroundTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Load the launchable apps and the saved exclusion list, then hand both to the UI thread
                final ProxyAppActivity proxyAppActivity = (ProxyAppActivity) target;
                Objects.requireNonNull(proxyAppActivity);
                MMKV mmkv = Prefs.mmkv;
                // When MMKV is not initialized this falls back to an empty set, which the update
                // task treats as no app excluded.
                Set<String> unproxyApps = mmkv != null ? mmkv.getStringSet("unproxy_apps", new HashSet()) : new HashSet();
                Context applicationContext = proxyAppActivity.getApplicationContext();
                Intent intent = new Intent("android.intent.action.MAIN", (Uri) null);
                intent.addCategory("android.intent.category.LAUNCHER");
                PackageManager packageManager = applicationContext.getPackageManager();
                List<ResolveInfo> launcherActivities = packageManager.queryIntentActivities(intent, 0);
                ArrayList apps = new ArrayList();
                // One AppItem is made per launcher activity, so an app with several launcher
                // activities yields several items with the same package name.
                for (ResolveInfo info : launcherActivities) {
                    AppItem appInfo = new AppItem();
                    appInfo.packageName = info.activityInfo.applicationInfo.packageName;
                    appInfo.label = info.loadLabel(packageManager).toString();
                    appInfo.icon = info.loadIcon(packageManager);
                    apps.add(appInfo);
                }

                // The list build can outlast the screen, so posting to a finishing activity is
                // skipped.
                if (!proxyAppActivity.isFinishing()) {
                    proxyAppActivity.runOnUiThread(new ProxyAppUpdateTask(proxyAppActivity, unproxyApps, apps));
                }
            }
            break;
            case 1: {
                SplashWithAdFragment fragment = ((SplashWithAdProgressRunnable) target).fragment;
                fragment.hideSplash();
            }
            break;
            default: {
                ((RecyclerView.ViewHolder) target).itemView.setOnClickListener(null);
            }
            break;
        }
    }
}
