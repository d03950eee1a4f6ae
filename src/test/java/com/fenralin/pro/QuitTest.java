/*
 * Checks the main screen's back handling. After the main looper drains, each back press adds
 * QuitAppFragment under its TAG; cancel removes it and keeps the activity, while confirm finishes
 * it. The same activity serves both rounds, so the fragment must be gone after cancel for the
 * second lookup to find the new one.
 */
package com.fenralin.pro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.fragments.QuitAppFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import localapi.ApiServer;

/** Back on the main screen asks; cancel stays and confirm leaves. */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {

    @Test
    public void backOnMainScreenAsksAndConfirmLeaves() throws Exception {
        ApiServer.start(0);
        // the splash finishes first (while it is up, back is swallowed)
        MainActivity main = StartTest.mainScreenAfterSplash();
        // onBackPressed is called directly. Fragment commits run on the main looper, so the
        // fragment is looked up only after idling.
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
