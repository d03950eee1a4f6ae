/*
 * Covers three paths: the rate dialog the main screen shows on a ConnectResultEvent once usage
 * thresholds are met, the chooser that wraps a share intent, and MarketLinkHandler's failure path
 * opening the store details URI. The rate check reads VpnManager's connectedSince and the
 * firstConnectStamp pref, and both are set directly here.
 */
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

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.events.ConnectResultEvent;
import app.handlers.MarketLinkHandler;
import app.vpn.VpnManager;
import prefs.Prefs;

/** The rate dialog after a connect report when due, the share intent, and the update check's store-page fallback. */
@RunWith(RobolectricTestRunner.class)
public class RateShareUpdateTest {

    @Test
    public void rateDialogAfterAConnectReportWhenDue() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A report before the thresholds are met must not show a dialog holding the rate view. The
        // check also passes if no dialog exists at all.
        EventBus.getDefault().post(new ConnectResultEvent(0));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.g5) != null);
        // due: connected more than 10 times, first connect over a day ago
        VpnManager.getInstance().connectedSince = 11;
        // Two days back is 2 × 86,400,000 ms before now, past the one-day requirement.
        Prefs.putLong("firstConnectStamp", System.currentTimeMillis() - 2 * 86400000L);
        EventBus.getDefault().post(new ConnectResultEvent(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.g5));
        // Once the dialog has shown, shouldRateUs reports false.
        assertFalse(MiscUtil.shouldRateUs());

        dialog.findViewById(R.id.fz).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tellFriendSendsShareIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiscUtil.tellFriend(activity);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent travels in the chooser's EXTRA_INTENT. Its text must contain id=
        // followed by this package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));
    }

    @Test
    public void failedUpdateCheckOpensTheStorePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Intents started during setup are cleared, so the next started intent is the handler's.
        shadowOf(main).clearNextStartedActivities();
        new MarketLinkHandler(main).onFailure(new Exception("no store"));
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // a device without a store app: nothing opens and the main screen stays
        shadowOf(main.getApplication()).checkActivities(true);
        new MarketLinkHandler(main).onFailure(new Exception("no store"));
        assertFalse(main.isFinishing());
    }
}
