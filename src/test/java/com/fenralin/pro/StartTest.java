/*
 * Robolectric tests for the app's start flow, with R.id.hu as both the cover view and the
 * container for the guide or splash fragment. When "is_first_enter" is missing, the guide shows
 * first. Its button on page 1 stores the flag as false and swaps in SplashWithoutAdFragment. The
 * splash covers the main screen until the servers are fetched and then goes GONE.
 * mainScreenAfterSplash is also used by ServerDialogTest to reach a main screen with the servers
 * already stored.
 */
package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.fragments.QuitAppFragment;
import com.fenralin.pro.fragments.SplashWithoutAdFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.selection.GuideFragment;
import app.vpn.VpnManager;
import localapi.ApiServer;
import prefs.Prefs;

/** The guide on first start, then the splash while the servers are fetched, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startApi() throws Exception {
        // Runs once for the class, before the splash's server fetch needs it.
        ApiServer.start(0);
    }

    /** Lets the main looper's clock run (the splash ticks every 20 ms) until done or 20 s real time. */
    /** A later start's main screen, once the splash has fetched the servers and gone. */
    static MainActivity mainScreenAfterSplash() throws InterruptedException {
        // Setting the flag to false skips the guide, so the splash is the first thing shown.
        Prefs.putBoolean("is_first_enter", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View splash = main.findViewById(R.id.hu);
        runUntil(() -> splash.getVisibility() == View.GONE);
        return main;
    }

    /**
     * Moves the main looper's clock on by 100 ms per round and sleeps 5 ms of real time, for at
     * most 20 s of wall-clock time. A timeout does not fail here: callers assert afterwards.
     */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    private static void assertMainScreen(MainActivity main) {
        assertTrue(main.findViewById(R.id.ez).isShown());
        assertTrue(main.findViewById(R.id.wy).isShown());
        assertTrue(main.findViewById(R.id.ku).isShown());
        assertTrue(main.findViewById(R.id.vv).isShown());
        // "0000 ms" is the delay label's text on a fresh main screen.
        assertEquals("0000 ms", ((TextView) main.findViewById(R.id.vu)).getText().toString());
    }

    @Test
    public void firstStartShowsGuideThenSplashThenMainScreen() throws Exception {
        Prefs.remove("is_first_enter");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View splash = main.findViewById(R.id.hu);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // The guide must be the fragment inside R.id.hu on first start.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.hu) instanceof GuideFragment);

        ((ViewPager) main.findViewById(R.id.wv)).setCurrentItem(1);
        // R.id.d5 is visible only from page 1 on, so the guide is paged there before the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.d5).getVisibility());
        main.findViewById(R.id.d5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true means a false result proves that the flag was written.
        assertFalse(Prefs.getBoolean("is_first_enter", true));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.hu) instanceof SplashWithoutAdFragment);

        runUntil(() -> splash.getVisibility() == View.GONE);
        assertEquals(View.GONE, splash.getVisibility());
        assertFalse(VpnManager.getServerList().isUnavailable());
        assertMainScreen(main);
    }

    @Test
    public void laterStartRunsTheSplashAndSwallowsBack() throws Exception {
        Prefs.putBoolean("is_first_enter", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View splash = main.findViewById(R.id.hu);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.hu) instanceof SplashWithoutAdFragment);

        // Back during the splash neither shows QuitAppFragment nor finishes the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(QuitAppFragment.TAG));
        assertFalse(main.isFinishing());

        runUntil(() -> splash.getVisibility() == View.GONE);
        assertEquals(View.GONE, splash.getVisibility());
        assertMainScreen(main);
    }
}
