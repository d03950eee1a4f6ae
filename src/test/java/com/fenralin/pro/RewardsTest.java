/*
 * Tests RewardManager, the singleton whose usage entries (type, timestamp, duration) and used time
 * together give the remaining quota. Each test aligns the clock and removes the rewards and
 * usingTime prefs and the singleton, so entries start empty. Grants come from the connect gate's
 * daily gift, from the main screen's add-time view, and from rewarded videos, which are limited by
 * a cooldown and a daily cap. When a grant is refused, the code opens RewardDialogFragment under
 * the tag rnd or shows a toast.
 */
package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import android.view.View;

import com.fenralin.pro.activity.MainActivity;

import app.dialog.RewardDialogFragment;
import app.vpn.RewardManager;
import base.BaseActivity;
import prefs.Prefs;

/** Usage quota from grants (daily gift hour, +2 h video with cooldown and daily cap). */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    private static final long HOUR = 3600000L;
    private RewardManager rewards;
    private BaseActivity activity;

    @Before
    public void setUp() {
        // Aligns SystemClock with wall-clock time, so timestamps from either clock can be compared
        // in these checks.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Prefs.remove("rewards");
        Prefs.remove("usingTime");
        RewardManager.instance = null;
        rewards = RewardManager.getInstance();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds (ad loads and the reward wait use other threads). */
    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 10 ms, about 2 s. A condition that never holds simply runs the
        // full wait, which is how the cooldown check waits out a reward that must not come.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(RewardManager.RewardType type) {
        int n = 0;
        for (RewardManager.UsageEntry e : rewards.entries) if (e.type == type) n++;
        return n;
    }

    @Test
    public void connectGateGrantsTheDailyGiftHourThenTheDialog() {
        AtomicInteger ran = new AtomicInteger();
        // With nothing granted yet, the gate grants today's gift and then runs the action.
        rewards.runIfAllowed(activity, ran::incrementAndGet);
        assertEquals(1, ran.get());
        assertEquals(1, count(RewardManager.RewardType.GIFT));
        long quota = rewards.getRemainingQuota();
        // The quota is just under an hour: the gift is one hour, and up to a minute of slack
        // allows for time passing before the read.
        assertTrue(quota > HOUR - 60000 && quota <= HOUR);

        // With more than a minute left the action runs again and grants nothing.
        rewards.runIfAllowed(activity, ran::incrementAndGet);
        assertEquals(2, ran.get());
        assertEquals(1, rewards.entries.size());

        // Quota used up: the gift is taken for today, so the reward dialog opens.
        rewards.usingTime = HOUR;
        // usingTime equal to HOUR spends the whole gift. Today's gift is already taken, so the
        // action is held back and the reward dialog is added instead.
        rewards.runIfAllowed(activity, ran::incrementAndGet);
        // Idles so the fragment transaction commits before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ran.get());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("rnd"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("rnd") instanceof RewardDialogFragment);
    }

    @Test
    public void addTimeOnTheMainScreenGivesTheGiftHourThenTheVideoDialog() throws Exception {
        // Marks the first entry as already past before the main screen is built.
        Prefs.putBoolean("is_first_enter", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View addTime = main.findViewById(R.id.ua);
        addTime.performClick();
        assertEquals(1, count(RewardManager.RewardType.GIFT));
        // The second click finds today's gift already granted, so it adds no gift and opens the
        // reward dialog.
        addTime.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(RewardManager.RewardType.GIFT));
        RewardDialogFragment dialog = (RewardDialogFragment) main.getSupportFragmentManager().findFragmentByTag("rnd");
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.reward_watch).performClick();
        // The watch button leads to a VIDEO entry, which is waited for across threads.
        idleUntil(() -> count(RewardManager.RewardType.VIDEO) == 1);
        // The gift hour plus two video hours gives more than 3 h, less a minute of slack.
        assertTrue(rewards.getRemainingQuota() > 3 * HOUR - 60000);
    }

    @Test
    public void quotaCountsDownWhileConnectedAndIsSaved() {
        // addEntry stamps the entry now. Moving usageStart ten minutes back gives a session
        // already in progress.
        rewards.addEntry(RewardManager.RewardType.GIFT, HOUR);
        long now = rewards.entries.get(0).timestamp;
        rewards.usageStart = now - 10 * 60000L;
        long left = rewards.getRemainingQuota();
        // 60 − 10 leaves 50 minutes, with up to a minute of slack for time passing.
        assertTrue(left <= 50 * 60000L && left > 49 * 60000L);
        // accumulateUsage folds the open session into the used time. usageStart is then zeroed so
        // the session is not counted twice, and the quota must hold within 2 s.
        rewards.accumulateUsage();
        rewards.usageStart = 0;
        assertEquals(left, rewards.getRemainingQuota(), 2000);
        // Read back from prefs by a new manager.
        RewardManager.instance = null;
        // A new instance reads the saved entries and used time from prefs and must give the same
        // quota within 2 s.
        assertEquals(left, RewardManager.getInstance().getRemainingQuota(), 2000);
    }

    @Test
    public void watchingAVideoAddsTwoHoursAndASecondIsRefusedInTheCooldown() throws Exception {
        rewards.showVideoAd(activity);
        idleUntil(() -> count(RewardManager.RewardType.VIDEO) == 1);
        assertEquals(1, count(RewardManager.RewardType.VIDEO));
        assertTrue(rewards.getRemainingQuota() > 2 * HOUR - 60000);
        // The cooldown is five minutes after the latest video, so right after the grant more than
        // 290 s remain.
        assertTrue(rewards.getCooldownSeconds(RewardManager.RewardType.VIDEO) > 290);

        // Within 5 minutes: refused silently.
        rewards.showVideoAd(activity);
        idleUntil(() -> false);
        assertEquals(1, count(RewardManager.RewardType.VIDEO));

        // Six minutes later the next video is allowed.
        rewards.entries.get(0).timestamp -= 6 * 60000L;
        rewards.showVideoAd(activity);
        idleUntil(() -> count(RewardManager.RewardType.VIDEO) == 2);
        assertEquals(2, count(RewardManager.RewardType.VIDEO));
    }

    @Test
    public void theSixthVideoOfTheDayIsRefusedWithAToast() {
        // A throwaway entry is added only to read the manager's current timestamp, then cleared.
        rewards.addEntry(RewardManager.RewardType.VIDEO, 0);
        long now = rewards.entries.get(0).timestamp;
        rewards.entries.clear();
        ArrayList<RewardManager.UsageEntry> five = new ArrayList<>();
        // Five videos are placed 50, 40, 30, 20 and 10 minutes ago. The latest is 10 minutes old,
        // so the cooldown is 0, yet five in one day already reaches the cap.
        for (int i = 5; i >= 1; i--) {
            RewardManager.UsageEntry e = new RewardManager.UsageEntry();
            e.type = RewardManager.RewardType.VIDEO;
            e.timestamp = now - i * 10 * 60000L;
            e.duration = 2 * HOUR;
            five.add(e);
        }
        rewards.entries.addAll(five);
        assertEquals(0, rewards.getCooldownSeconds(RewardManager.RewardType.VIDEO));
        assertFalse(rewards.canShow(RewardManager.RewardType.VIDEO, now));
        // The refusal shows a toast of a string resource and adds no sixth entry.
        rewards.showVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.ka), ShadowToast.getTextOfLatestToast());
        assertEquals(5, count(RewardManager.RewardType.VIDEO));
    }

    @Test
    public void vipHourFollowsTheStamp() {
        // Removing the stamp pref first keeps the inactive check independent of earlier tests.
        Prefs.remove("reward_vip_stamp");
        assertFalse(rewards.isVipActive());
        rewards.markVipStamp();
        assertTrue(rewards.isVipActive());
    }
}
