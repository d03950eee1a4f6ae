package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.events.ConnectResultEvent;
import app.vpn.VpnManager;
import prefs.Prefs;

/** J12: the rate dialog after a connect report when due, its way to the store, and the share intent. */
@RunWith(RobolectricTestRunner.class)
public class RateShareUpdateTest {

    @Test
    public void rateDialogAfterAConnectReportWhenDueAndRateGoesToTheStore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new ConnectResultEvent(0));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.g5) != null);
        // due: connected more than 10 times, first connect over a day ago
        VpnManager.getInstance().connectedSince = 11;
        Prefs.putLong("firstConnectStamp", System.currentTimeMillis() - 2 * 86400000L);
        EventBus.getDefault().post(new ConnectResultEvent(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.g5));
        assertFalse(MiscUtil.shouldRateUs());

        // rating goes through the update check, which falls back to the store page
        shadowOf(main).clearNextStartedActivities();
        dialog.findViewById(R.id.fz).performClick();
        assertFalse(dialog.isShowing());
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(main).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void tellFriendSendsShareIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiscUtil.tellFriend(activity);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));
    }
}
