/*
 * Callback for the reward video started by RewardManager.loadRewardAd. It logs timings against the
 * wall-clock start and runs the ad's action as soon as it loads. On dismissal it runs the reward
 * action if onRewarded fired first, otherwise the fail action. Once the activity is finishing,
 * every handler stops after logging, except onRewarded, which still sets the flag.
 */
package app.vpn;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.fenralin.pro.utils.MiscUtil;

import app.ads.ActivityAction;
import app.ads.RewardedAdCallback;
import base.BaseActivity;

public final class RewardVideoAdCallback implements RewardedAdCallback {
    public final RewardManager manager;
    public final long startTime;
    public final BaseActivity activity;
    public final ActivityAction ad;
    public final Runnable onErrorAction;
    public final Runnable onRewardAction;
    public final boolean grantsTwoHours;
    public final Runnable onFailAction;
    /**
     * Set by onRewarded and read only in onDismissed, so a reward takes effect when the ad is
     * closed, not when it is earned.
     */
    public boolean rewarded;

    public RewardVideoAdCallback(RewardManager manager, long startTime, BaseActivity activity, ActivityAction ad, Runnable onErrorAction, Runnable onRewardAction, Runnable onFailAction) {
        this.manager = manager;
        this.startTime = startTime;
        this.activity = activity;
        this.ad = ad;
        this.onErrorAction = onErrorAction;
        this.onRewardAction = onRewardAction;
        this.grantsTwoHours = false;
        this.onFailAction = onFailAction;
        this.rewarded = false;
    }

    @Override
    public final void onLoaded() {
        MiscUtil.logFAEvent("reward_loaded_video", "time", System.currentTimeMillis() - startTime);
        if (activity.isFinishing()) return;
        activity.hideLoading();
        // Hides the overlay first, then hands the activity to the loaded ad's run action.
        ad.run(activity);
    }

    @Override
    public final void onLoadError(Object error) {
        MiscUtil.logFAEvent("reward_error_video", "time", System.currentTimeMillis() - startTime);
        if (activity.isFinishing()) return;
        activity.hideLoading();
        // The error action is optional; null skips it.
        if (onErrorAction != null) onErrorAction.run();
    }

    @Override
    public final void onShown() {

    }

    @Override
    public final void onShowError(Object error) {
        if (activity.isFinishing()) return;
        activity.hideLoading();
        if (onFailAction != null) {
            onFailAction.run();
        }
    }

    @Override
    public final void onDismissed() {
        if (activity.isFinishing()) {
            MiscUtil.logFAEvent("reward_video_notshow", "time", System.currentTimeMillis() - startTime);
            return;
        }
        Runnable action;
        // A rewarded close with no reward action returns without running anything.
        if (rewarded) {
            MiscUtil.logFAEvent("reward_video_done", "time", System.currentTimeMillis() - startTime);
            if (onRewardAction != null) {
                if (grantsTwoHours) {
                    synchronized (manager) {
                        manager.addEntry(RewardManager.RewardType.VIDEO, 7200000);
                    }
                }
                action = onRewardAction;
            } else {
                return;
            }
        } else {
            // An unrewarded close logs noreward, hides the overlay and runs the fail action, if
            // one is set.
            MiscUtil.logFAEvent("reward_video_noreward", "time", System.currentTimeMillis() - startTime);
            activity.hideLoading();
            action = onFailAction;
            if (action == null) {
                return;
            }
        }
        action.run();
    }

    @Override
    public final void onRewarded(RewardItem reward) {
        rewarded = true;
    }
}
