package com.fenralin.pro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.fragments.QuitAppFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import localapi.ApiServer;
import prefs.Prefs;

/** J11: back on the main screen asks; cancel stays and confirm leaves. */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {

    @Test
    public void backOnMainScreenAsksAndConfirmLeaves() throws Exception {
        ApiServer.start(0);
        Prefs.putBoolean("is_first_enter", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View splash = main.findViewById(R.id.hu);
        // let the splash finish first (while it is up, back is swallowed)
        long end = System.currentTimeMillis() + 20000;
        while (splash.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        QuitAppFragment quit = (QuitAppFragment) main.getSupportFragmentManager().findFragmentByTag(QuitAppFragment.TAG);
        quit.getView().findViewById(R.id.tvQuitCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(QuitAppFragment.TAG));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        quit = (QuitAppFragment) main.getSupportFragmentManager().findFragmentByTag(QuitAppFragment.TAG);
        quit.getView().findViewById(R.id.tvQuitConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
