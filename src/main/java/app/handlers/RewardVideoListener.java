/*
 * Tracks one rewarded video ad for a ServersFragment. startTime must come from
 * SystemClock.elapsedRealtime(), since every logged "time" is the milliseconds elapsed since it.
 * onUserEarnedReward stamps VIP through RewardManager, and onAdClosed later reads isVipActive to
 * tell a rewarded viewing from an unrewarded one.
 */
package app.handlers;

import android.os.SystemClock;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.fenralin.pro.R;
import com.fenralin.pro.fragments.ServersFragment;
import com.fenralin.pro.utils.MiscUtil;

import ads.RewardedAdListener;
import app.vpn.RewardManager;

public final class RewardVideoListener implements RewardedAdListener {
    public final ServersFragment fragment;
    public final long startTime;

    public RewardVideoListener(ServersFragment fragment, long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public final void onAdClosed() {
        // The finishing check comes before the VIP check, so a closing fragment only logs. For
        // example, starting at 10000 and closing at 25000 logs a time of 15000.
        if (fragment.isFinishing()) {
            MiscUtil.logFAEvent("reward_video_notshow", "time", SystemClock.elapsedRealtime() - startTime);
        } else if (RewardManager.getInstance().isVipActive()) {
            MiscUtil.logFAEvent("reward_video_done", "time", SystemClock.elapsedRealtime() - startTime);
            widget.ToastHelper.make(fragment.getActivity(), R.string.fq).show();
        } else {
            MiscUtil.logFAEvent("reward_video_noreward", "time", SystemClock.elapsedRealtime() - startTime);
            fragment.onRewardNotEarned();
        }
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        RewardManager.getInstance().markVipStamp();
    }

    @Override
    public final void onAdLoaded() {
        MiscUtil.logFAEvent("reward_loaded_video", "time", SystemClock.elapsedRealtime() - startTime);
    }

    /**
     * Shown and failed-to-show events do nothing; only load, load failure and close are logged.
     */
    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onAdFailedToShow(Object error) {
    }

    @Override
    public final void onAdFailedToLoad(Object errorCode) {
        MiscUtil.logFAEvent("reward_error_video", "time", SystemClock.elapsedRealtime() - startTime);
    }
}
