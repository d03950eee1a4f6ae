/*
 * Robolectric entry point that starts the local API server and routes binds of the engine service
 * to a real service binder. It then builds whichever activity the package's launch intent names.
 * Next it steps the main looper in 100 ms slices for at most 30 s of real time while the splash
 * view stays visible, clicking through the first-start guide on the way. Finally it prints the
 * visible view tree of the screen it ended on.
 */
package com.fenralin.pro;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralin.pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import de.blinkt.openvpn.core.OpenVPNService;
import localapi.ApiServer;

/**
 * The program's start (see README): the local API server, then the app under Robolectric as the
 * launcher starts it, through the splash; prints what the main screen shows. Run it with
 * `mvn -q test -Dtest=AppStart` (the default test patterns leave it out).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 asks for any free port; the printed value is whatever start returns.
        System.out.println("API server on 127.0.0.1:" + ApiServer.start(0));
        // The host's part of binding the engine service, as Android does it.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                Robolectric.setupService(OpenVPNService.class).onBind(new Intent()));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch).setup().get();
        View splash = main.findViewById(R.id.hu);
        long end = System.currentTimeMillis() + 30000;
        // The loop ends on a hidden splash or on timeout alike; nothing asserts which, so a stuck
        // splash still gets printed.
        while (splash.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            // The first start shows the guide: go through it as a user does.
            View guideDone = main.findViewById(R.id.d5);
            if (guideDone != null && guideDone.isShown()) {
                guideDone.performClick();
            } else if (main.findViewById(R.id.wv) instanceof androidx.viewpager.widget.ViewPager) {
                androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.wv);
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
            // An empty message keeps the queue busy, so idle handlers run once it drains.
            main.getWindow().getDecorView().post(() -> { });
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real-time sleep lets background threads move on between looper steps.
            Thread.sleep(5);
        }
        System.out.println("Main screen of " + main.getClass().getSimpleName() + ":");
        print(main.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // isShown also checks ancestors, so a hidden view drops its whole subtree.
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Children print two spaces deeper per level.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
