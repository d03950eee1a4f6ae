/*
 * Tracks VPN time quota earned from gifts and reward ads as timestamped entries, each granting a
 * duration, kept in preferences and pruned to the last 24 hours. Most operations first call
 * loadAndPrune, which reads the list once from the "rewards" key and then drops stale entries;
 * saveEntries writes it back. Remaining quota is the sum of recent durations minus usingTime,
 * which accumulateUsage advances and charges against entries oldest first. canShow and
 * getCooldownSeconds apply per-type daily counts and minimum gaps, and runIfAllowed uses them to
 * choose between running an action, granting a gift or offering a reward video.
 */
package app.vpn;

import android.os.Bundle;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.R;
import com.fenralin.pro.utils.MiscUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.ads.AdLoadTask;
import app.ads.AdLoader;
import app.ads.AdManager;
import app.ads.RewardedAdHolder;
import app.config.AdConfig;
import app.dialog.RewardDialogFragment;
import app.handlers.ActivityRunnable;
import base.BaseActivity;
import com.google.gson.Gson;
import prefs.Prefs;
import widget.ToastHelper;

public final class RewardManager {
    public static RewardManager instance = null;
    /**
     * Kept sorted by timestamp (sorted on load, appended with the current time), so scanning from
     * the end finds the newest entry of a type.
     */
    public ArrayList<UsageEntry> entries = new ArrayList<>();
    public static Gson gson = new Gson();
    public boolean loaded = false;
    /**
     * usingTime is consumed milliseconds not yet charged to entries; usageStart is the wall-clock
     * start of the running usage span, 0 before any span has begun.
     */
    public long usingTime = 0, usageStart = 0;

    public static RewardManager getInstance() {
        if (instance == null) instance = new RewardManager();
        return instance;
    }

    /**
     * Loads first so the new entry is appended to the stored list rather than replacing it, then
     * persists at once.
     */
    public final synchronized void addEntry(RewardType type, long duration) {
        loadAndPrune();
        UsageEntry entry = new UsageEntry();
        entry.type = type;
        entry.timestamp = System.currentTimeMillis();
        entry.duration = duration;
        entries.add(entry);
        saveEntries();
    }

    /**
     * Both checks measure against the given timestamp rather than now, which lets getRemainingTime
     * ask whether a gift would be allowed at a future moment.
     */
    public final synchronized boolean canShow(RewardType type, long timestamp) {
        loadAndPrune();
        int count = 0;
        for (UsageEntry entry : entries) {
            // Counts entries of this type within 24 hours on either side of timestamp; since the
            // list is pruned to the last day, these are the recent grants.
            if (entry.type == type && (Math.abs(entry.timestamp - timestamp) / 1000 < 86400)) {
                count++;
            }
        }
        // With no entry of this type, lastTime stays 0 and the gap test passes for any current
        // timestamp.
        long lastTime = 0;
        for (int i = entries.size() - 1; i >= 0; --i) {
            if (entries.get(i).type == type) {
                lastTime = entries.get(i).timestamp;
                break;
            }
        }
        // Per rolling day: VIDEO allows up to 5, more than 5 minutes apart; INTER up to 8, more
        // than 1 minute apart; GIFT just one, more than 24 hours after the last. For example, a
        // VIDEO 4 minutes ago fails even when the count is 1.
        switch (type) {
            case VIDEO:
                return count < 5 && (timestamp - lastTime) > 300000;
            case INTER:
                return count < 8 && (timestamp - lastTime) > 60000;
            case GIFT:
                return count < 1 && (timestamp - lastTime) > 86400000;
        }
        return false;
    }

    /**
     * True within one hour of the stamp written by markVipStamp; with no stamp, the default 0
     * makes it false.
     */
    public final boolean isVipActive() {
        long stamp = Prefs.getLong("reward_vip_stamp", 0);
        long now = System.currentTimeMillis();
        return now - stamp <= 3600000;
    }

    /**
     * The order matters. A paid user runs the action at once, unless the activity is finishing.
     * Otherwise the action runs if more than a minute of quota is left. Failing that, an unused
     * daily gift adds an hour and runs it. Only when all three fail is the reward dialog shown.
     */
    public final synchronized void runIfAllowed(BaseActivity activity, Runnable runnable) {
        if (MiscUtil.isPaid(activity)) {
            if (!activity.isFinishing()) runnable.run();
            return;
        }
        // Requires more than 60 seconds left, so a nearly spent quota falls through to the gift or
        // the dialog.
        if (getInstance().getRemainingQuota() > 60000) {
            runnable.run();
            return;
        }
        if (getInstance().canShow(RewardType.GIFT, System.currentTimeMillis())) {
            getInstance().addEntry(RewardType.GIFT, 3600000);
            runnable.run();
            return;
        }
        // On this path the action is not run; confirming the dialog starts the reward video
        // instead.
        RewardDialogFragment dialogFragment = new RewardDialogFragment();
        dialogFragment.confirmCallback = new RewardDialogListener(this, activity);
        dialogFragment.dismissCallback = DismissDialogListener.INSTANCE;
        dialogFragment.setArguments(new Bundle());
        dialogFragment.show(activity.getSupportFragmentManager(), "rnd");
    }

    /**
     * The VIP hour comes from a reward video, so holding it counts as having a reward.
     */
    public final boolean hasReward() {
        return isVipActive();
    }

    /**
     * Reward videos (the VIP hour) are offered only while ads are on.
     */
    public final boolean isRewardAdEnabled() {
        return !MiscUtil.isNoAD(ContextHelper.getInstance().context);
    }

    /**
     * A reward video was watched: the VIP hour starts now.
     */
    public final void grantReward() {
        markVipStamp();
    }

    /**
     * Same as loadRewardAd; showAd is not used.
     */
    public final void showRewardAd(BaseActivity activity, boolean showAd, Runnable onReward, Runnable onLoadError, Runnable onNoReward) {
        loadRewardAd(activity, onReward, onLoadError, onNoReward);
    }

    /**
     * With the VPN connected, shows the interstitial over the top activity when the INTER limits
     * allow it (AdCenter checks them and stamps the entry).
     */
    public final void showConnectedAd() {
        com.fenralin.pro.AppOpenManager manager = MainApplication.getAppOpenManager();
        final android.app.Activity top = manager == null ? null : manager.currentActivity;
        if (top == null || top.isFinishing()) return;
        if (!canShow(RewardType.INTER, System.currentTimeMillis())) return;
        top.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdCenter.getInstance().showAd(top);
            }
        });
    }

    public final void markVipStamp() {
        Prefs.putLong("reward_vip_stamp", System.currentTimeMillis());
    }

    /**
     * Adds the next gift hour if a gift would be allowed when the current quota runs out. Example:
     * 30 minutes left and a gift taken 23.8 hours ago. Checked at now+30m, that gift is 24.3 hours
     * old, so the count is 0 and the gap exceeds 24 hours; the result is 90 minutes.
     */
    public final synchronized long getRemainingTime() {
        long remaining = getRemainingQuota();
        long now = System.currentTimeMillis();
        if (canShow(RewardType.GIFT, now + remaining))
            return remaining + 3600000;
        return remaining;
    }

    /**
     * Sums the durations of entries that still count and subtracts the time consumed, never going
     * below 0.
     */
    public final long getRemainingQuota() {
        synchronized (this) {
            loadAndPrune();
            long total = 0;
            long until = System.currentTimeMillis();
            for (UsageEntry entry : entries) {
                // until moves forward by each counted duration, so an entry counts only if its
                // 24-hour window outlasts the quota granted before it. Example: two 1-hour entries
                // from 23.5 and 10 hours ago. The first passes (now+0.5h ≥ now) and until becomes
                // now+1h; the second passes (now+14h), giving a total of 2 hours.
                if (entry.timestamp + 86400000 >= until) {
                    total += entry.duration;
                    until += entry.duration;
                }
            }
            // total time already used
            long usage = 0;
            // Includes the span still running since usageStart that accumulateUsage has not yet
            // folded in.
            synchronized (this) {
                if (usageStart == 0)
                    usage = usingTime;
                else
                    usage = usingTime + System.currentTimeMillis() - usageStart;
            }
            if (total >= usage) {
                return total - usage;
            }
            return 0;
        }
    }

    /**
     * Seconds until this type's minimum gap since its newest entry has passed, 0 once it has; a
     * VIDEO 2 minutes ago gives (300000 - 120000) / 1000 = 180. Unlike canShow, it ignores the
     * daily count.
     */
    public final synchronized long getCooldownSeconds(RewardType type) {
        loadAndPrune();
        long now = System.currentTimeMillis();
        long lastTime = 0;
        for (int i = entries.size() - 1; i >= 0; --i) {
            if (entries.get(i).type == type) {
                lastTime = entries.get(i).timestamp;
                break;
            }
        }
        switch (type) {
            case VIDEO:
                return (now - lastTime) > 300000 ? 0 : (300000 - (now - lastTime)) / 1000;
            case INTER:
                return (now - lastTime) > 60000 ? 0 : (60000 - (now - lastTime)) / 1000;
            case GIFT:
                return (now - lastTime) > 86400000 ? 0 : (86400000 - (now - lastTime)) / 1000;
        }
        return 0;
    }

    /**
     * The ad callback runs onReward on reward, onLoadError on load error, and onNoReward on show
     * error or when closed without reward.
     */
    public final synchronized void loadRewardAd(BaseActivity activity, Runnable onReward, Runnable onLoadError, Runnable onNoReward) {
        // The loading overlay stays up until the ad callback hides it.
        activity.showLoading(activity.getString(R.string.na), activity.getString(R.string.fx));
        // Wall-clock start time; RewardVideoAdCallback measures its logged times with
        // System.currentTimeMillis, so both use the same clock.
        long start = System.currentTimeMillis();
        if (AdConfig.instance == null) {
            AdConfig.instance = new AdConfig();
        }
        RewardedAdHolder ad = new RewardedAdHolder("ca-app-pub-0000000000000000/0000000000");
        RewardVideoAdCallback callback = new RewardVideoAdCallback(this, start, activity, ad, onLoadError, onReward, onNoReward);
        synchronized (ad) {
            ad.callback = callback;
        }
        synchronized (ad) {
            AdLoader.instance.load(new AdLoadTask(ad, activity));
        }
    }

    public final void loadAndPrune() {
        if (!loaded) {
            boolean exists;
            synchronized (Prefs.class) {
                // The key counts as present if it is in the in-memory cache or the backing store;
                // with no store yet, the list starts empty.
                exists = Prefs.mmkv == null ? false : Prefs.cache.containsKey("rewards") ? true : Prefs.mmkv.containsKey("rewards");
            }
            if (exists) {
                String data = Prefs.getString("rewards", "");
                Type listType = new EntryListTypeToken().getType();
                entries = gson.fromJson(data, listType);
                // Sorting keeps each type's newest entry last, which canShow and
                // getCooldownSeconds rely on when scanning backwards.
                Collections.sort(entries, new EntryTimeComparator());
            } else {
                entries = new ArrayList<>();
            }
            usingTime = Prefs.getLong("usingTime", 0);
            loaded = true;
        }
        // Runs on every call, so counts and quota only ever see entries from the last 24 hours.
        Iterator<UsageEntry> it = entries.iterator();
        long now = System.currentTimeMillis();
        while (it.hasNext()) {
            UsageEntry entry = it.next();
            if (now - entry.timestamp > 86400000) {
                it.remove();
            }
        }
    }

    public final void saveEntries() {
        Prefs.putString("rewards", gson.toJson(entries));
        // usingTime is saved together with the entries, so charged and uncharged usage stay
        // consistent across restarts.
        Prefs.putLong("usingTime", usingTime);
    }

    public final void showVideoAd(BaseActivity activity) {
        // The cooldown is checked first and returns silently; canShow then also enforces the daily
        // count of 5, and failing it shows a toast instead.
        if (getInstance().getCooldownSeconds(RewardType.VIDEO) > 0) return;
        if (getInstance().canShow(RewardType.VIDEO, System.currentTimeMillis())) {
            RewardManager manager = getInstance();
            synchronized (manager) {
                MainApplication.pauseFor(120000L);
                ShowRemainingTimeToast rewardAction = new ShowRemainingTimeToast(manager, activity);
                ShowErrorToast failAction = new ShowErrorToast(activity);
                ActivityRunnable modeAction = new ActivityRunnable(activity, 2);
                AdManager.load(activity, new AdStepListener(manager, activity, rewardAction, modeAction, failAction));
            }
        } else {
            ToastHelper.make(activity, activity.getString(R.string.ka), 0).show();
        }
    }

    /**
     * Folds the time since usageStart into usingTime, restarts the span, then charges usingTime
     * against entries oldest first. The first call only starts the clock and adds 0.
     */
    public final synchronized void accumulateUsage() {
        loadAndPrune();
        if (usageStart == 0) {
            usageStart = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        usingTime += now - usageStart;
        usageStart = now;
        for (int i = 0; i < entries.size(); i++) {
            UsageEntry entry = entries.get(i);
            // Example: entries of 30 and 60 minutes with 40 minutes used. The first is zeroed,
            // leaving 10; the second drops to 50 and usingTime becomes 0. Any usingTime left
            // beyond all entries stays for getRemainingQuota to subtract.
            if (entry.duration > usingTime) {
                entry.duration -= usingTime;
                usingTime = 0;
                break;
            } else {
                usingTime -= entry.duration;
                entry.duration = 0;
            }
        }
        saveEntries();
    }

    /**
     * One grant: its type, its wall-clock creation time in ms, and its remaining duration in ms,
     * which accumulateUsage reduces.
     */
    public static final class UsageEntry {
        public RewardType type;
        public long timestamp;
        public long duration;
    }

    public enum RewardType {
        GIFT, VIDEO, INTER
    }
}
