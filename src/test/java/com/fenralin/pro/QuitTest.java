package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.fragments.QuitAppFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.events.QuitCancelEvent;
import app.events.QuitConfirmEvent;
import localapi.ApiServer;
import prefs.Prefs;

/** J11: the quit screen posts cancel/confirm; on the main screen cancel stays and confirm leaves. */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {

    public static class Events {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(QuitCancelEvent e) {
            seen.add(e);
        }

        @Subscribe
        public void on(QuitConfirmEvent e) {
            seen.add(e);
        }
    }

    @Test
    public void quitScreenPostsItsEvents() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuitAppFragment quit = new QuitAppFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, quit, QuitAppFragment.TAG).commitNow();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            quit.getView().findViewById(R.id.tvQuitCancel).performClick();
            quit.getView().findViewById(R.id.tvQuitConfirm).performClick();
            assertTrue(quit.onBackPressed());
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(3, events.seen.size());
        assertTrue(events.seen.get(0) instanceof QuitCancelEvent);
        assertTrue(events.seen.get(1) instanceof QuitConfirmEvent);
        assertTrue(events.seen.get(2) instanceof QuitCancelEvent);
    }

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
