package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.handlers.MarketLinkHandler;
import app.vpn.VpnManager;
import prefs.Prefs;

/** J12: the rate dialog when due, the share intent, and the update check's store-page fallback. */
@RunWith(RobolectricTestRunner.class)
public class RateShareUpdateTest {

    @Test
    public void rateDialogShowsWhenDueAndLaterPostponesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(MiscUtil.shouldRateUs());
        // due: connected more than 10 times, first connect over a day ago
        VpnManager.getInstance().connectedSince = 11;
        Prefs.putLong("firstConnectStamp", System.currentTimeMillis() - 2 * 86400000L);
        assertTrue(MiscUtil.shouldRateUs());

        MiscUtil.rateUs(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.g5));
        dialog.findViewById(R.id.fy).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(64800000L + 43200000L, Prefs.getLong("rate_show_interval", 0));
        assertFalse(MiscUtil.shouldRateUs());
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

    @Test
    public void failedUpdateCheckOpensStorePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        new MarketLinkHandler(main).onFailure(new Exception("no store"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), intent.getDataString());
    }
}
