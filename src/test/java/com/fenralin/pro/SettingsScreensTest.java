/*
 * Robolectric tests for the settings screen and the screens it opens. SettingActivity rows are
 * clicked by id, and the next intent started from the activity is checked; where that intent leads
 * to WebActivity, that screen is built from it. ProxyAppActivity is fed two fake launcher apps
 * through the shadow package manager, and its exclusion is checked in a second instance and in
 * Prefs.mmkv. OptimizationActivity's site list gets one site, which is checked again after the
 * screen is rebuilt. Because the app lists and site lists fill asynchronously, the tests wait on a
 * condition before they touch the lists.
 */
package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.pro.activity.AboutActivity;
import com.fenralin.pro.activity.OptimizationActivity;
import com.fenralin.pro.activity.ProxyAppActivity;
import com.fenralin.pro.activity.SettingActivity;
import com.fenralin.pro.activity.SettingsActivity;
import com.fenralin.pro.activity.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.concurrent.Callable;

import app.events.SettingsClosedEvent;
import app.selection.SiteListFragment;
import prefs.Prefs;

/**
 * The settings screen's rows open what they name; proxy apps, favourite sites and feedback
 * work as a user would use them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Unlike the waits in the other tests, this one throws after 10 s. It also only runs tasks
     * that are already due, without moving the looper's clock, so delayed posts never run during
     * it. The condition is checked before the first sleep.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent clickRow(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next intent off the shadow's queue of started activities, so each click
        // consumes exactly one intent. The result is null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers the app for the ACTION_MAIN plus CATEGORY_LAUNCHER query, so a package-manager
     * query for that intent lists it. nonLocalizedLabel gives it a label without needing any
     * resources.
     */
    private static void addLauncherApp(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    public static class ClosedListener {
        int count;

        @Subscribe
        public void onClosed(SettingsClosedEvent event) {
            count++;
        }
    }

    @Test
    public void rowsOpenWhatTheyName() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Both R.id.s1 and R.id.s6 open OptimizationActivity.
        assertEquals(new ComponentName(settings, AboutActivity.class), clickRow(settings, R.id.s0).getComponent());
        assertEquals(new ComponentName(settings, OptimizationActivity.class), clickRow(settings, R.id.s1).getComponent());
        assertEquals(new ComponentName(settings, ProxyAppActivity.class), clickRow(settings, R.id.s4).getComponent());
        assertEquals(new ComponentName(settings, OptimizationActivity.class), clickRow(settings, R.id.s6).getComponent());
        assertEquals(new ComponentName(settings, SettingsActivity.class), clickRow(settings, R.id.s8).getComponent());
        Intent share = clickRow(settings, R.id.s7);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share is a chooser whose EXTRA_INTENT is the ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Privacy policy: the web screen with its title.
        Intent privacy = clickRow(settings, R.id.s3);
        // The privacy intent is then used to build WebActivity, so that its title view can be
        // checked.
        assertEquals(new ComponentName(settings, WebActivity.class), privacy.getComponent());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        assertEquals(settings.getString(R.string.ff), ((TextView) web.findViewById(R.id.u_)).getText().toString());
        // A link to an app package is handed off; with no app here to open it nothing crashes, a
        // link in the page leaves the page as it is, and a starting link closes the screen.
        shadowOf(settings.getApplication()).checkActivities(true);
        // While checkActivities is on, Robolectric throws ActivityNotFoundException for a start
        // that nothing resolves. This exercises how the app handles an app-package link that no
        // app can open.
        android.webkit.WebView page = ((com.fenralin.pro.widget.BrowserLayout) web.findViewById(R.id.d1)).webView;
        // A return of true means the WebView does not load the link itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/app.apk"));
        Intent apk = new Intent(privacy).putExtra("web_url", "https://example.com/app.apk");
        // A WebActivity started with the .apk link as web_url finishes at once.
        assertTrue(Robolectric.buildActivity(WebActivity.class, apk).setup().get().isFinishing());
        // Turned back off so the later startActivity calls are only recorded, not resolved.
        shadowOf(settings.getApplication()).checkActivities(false);

        // Feedback: the dialog, then a mail intent once the text is long enough.
        settings.findViewById(R.id.s2).performClick();
        // R.id.s2 shows the feedback dialog. The text is set to a full sentence so it passes the
        // dialog's length check before R.id.fx sends it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.g1)).setText("The connection drops every few minutes on Wi-Fi.");
        dialog.findViewById(R.id.fx).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The chooser wraps an ACTION_SENDTO intent with a mailto URI.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // Close: the event reaches the main screen and settings finishes.
        ClosedListener listener = new ClosedListener();
        // EventBus.getDefault is shared across the whole process, so the listener is unregistered
        // right after the click. Its count can be checked straight away because a POSTING
        // subscriber runs inside post.
        EventBus.getDefault().register(listener);
        settings.findViewById(R.id.s5).performClick();
        EventBus.getDefault().unregister(listener);
        assertEquals(1, listener.count);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void proxyAppsListLauncherAppsAndExclusionSurvivesReopening() throws Exception {
        addLauncherApp("com.example.mail", "Mail");
        addLauncherApp("com.example.maps", "Maps");
        ActivityController<ProxyAppActivity> first = Robolectric.buildActivity(ProxyAppActivity.class).setup();
        final ProxyAppActivity screen = first.get();
        waitFor(() -> positionOf(screen, "com.example.maps") >= 0);
        RecyclerView list = screen.rvApp;
        // The list is measured and laid out by hand so that view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Select-all starts checked, meaning no app is excluded.
        assertTrue(screen.cbSelectAll.isChecked());
        // Keep Maps out of the VPN, then done.
        list.findViewHolderForAdapterPosition(positionOf(screen, "com.example.maps")).itemView.performClick();
        // Tapping Maps unchecks select-all. Done then finishes the screen, and the first instance
        // is destroyed before a new one reads the saved state.
        assertFalse(screen.cbSelectAll.isChecked());
        screen.ivDone.performClick();
        assertTrue(screen.isFinishing());
        first.pause().stop().destroy();

        final ProxyAppActivity again = Robolectric.buildActivity(ProxyAppActivity.class).setup().get();
        waitFor(() -> positionOf(again, "com.example.maps") >= 0);
        // selectedApps holds the excluded packages, and the same set is stored under
        // "unproxy_apps".
        assertEquals(Set.of("com.example.maps"), again.appAdapter.selectedApps);
        assertEquals(Set.of("com.example.maps"), Prefs.mmkv.getStringSet("unproxy_apps", null));
        assertFalse(again.cbSelectAll.isChecked());
    }

    @Test
    public void favouriteSiteComesBackAfterReopening() throws Exception {
        ActivityController<OptimizationActivity> first = Robolectric.buildActivity(OptimizationActivity.class).setup();
        // Page 1 of vpTypes holds the SiteListFragment. Idling creates it before findSites looks
        // for it.
        first.get().vpTypes.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        final SiteListFragment sites = findSites(first.get());
        waitFor(() -> sites.recyclerView.getVisibility() == View.VISIBLE);
        sites.recyclerView.measure(0, 0);
        sites.recyclerView.layout(0, 0, 1000, 2000);
        // The holder at position 0 carries the entry field R.id.h7. R.id.d9 then adds the typed
        // site.
        EditText field = sites.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.h7);
        field.setText("example.org");
        sites.getView().findViewById(R.id.d9).performClick();
        first.pause().stop().destroy();

        ActivityController<OptimizationActivity> second = Robolectric.buildActivity(OptimizationActivity.class).setup();
        second.get().vpTypes.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        final SiteListFragment reopened = findSites(second.get());
        waitFor(() -> reopened.recyclerView.getVisibility() == View.VISIBLE);
        // After the rebuild, the list must hold only the one site typed above.
        assertEquals(1, reopened.adapter.sites.size());
        assertEquals("example.org", reopened.adapter.sites.get(0));
    }

    private static int positionOf(ProxyAppActivity activity, String pkg) {
        // Returns the package's index in appAdapter.items, or -1 while the apps are still loading.
        // That is why the tests poll it with waitFor.
        for (int i = 0; i < activity.appAdapter.items.size(); i++) {
            if (pkg.equals(activity.appAdapter.items.get(i).packageName)) {
                return i;
            }
        }
        return -1;
    }

    private static SiteListFragment findSites(OptimizationActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SiteListFragment) {
                return (SiteListFragment) f;
            }
        }
        // Fails outright instead of returning null, so a missing page shows up at this line.
        throw new AssertionError("no site list");
    }
}
