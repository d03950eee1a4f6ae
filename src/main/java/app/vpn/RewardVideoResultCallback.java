/*
 * Reward video callback that reports loading through a CompletableFuture instead of showing the
 * ad. onLoaded completes the future with true and onLoadError with false, leaving display to
 * whoever holds the future. Dismissal matches RewardVideoAdCallback: the reward action if
 * onRewarded fired before closing, otherwise the fail action, and nothing once the activity is
 * finishing. Timings use SystemClock.elapsedRealtime, so startTime must come from that clock.
 */
package app.vpn;

import android.os.SystemClock;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.fenralin.pro.utils.MiscUtil;

import app.ads.RewardedAdCallback;
import base.BaseActivity;
import java9.util.concurrent.CompletableFuture;

public final class RewardVideoResultCallback implements RewardedAdCallback {
    public final RewardManager manager;
    public final long startTime;
    public final CompletableFuture<Boolean> deferred;
    public final BaseActivity activity;
    public final Runnable onRewardAction;
    public final boolean grantsTwoHours;
    public final Runnable onFailAction;
    public boolean rewarded;

    public RewardVideoResultCallback(RewardManager manager, long startTime, CompletableFuture<Boolean> deferred, BaseActivity activity, Runnable onRewardAction, boolean grantsTwoHours, Runnable onFailAction) {
        this.manager = manager;
        this.startTime = startTime;
        this.deferred = deferred;
        this.activity = activity;
        this.onRewardAction = onRewardAction;
        this.grantsTwoHours = grantsTwoHours;
        this.onFailAction = onFailAction;
        this.rewarded = false;
    }

    @Override
    public final void onLoaded() {
        MiscUtil.logFAEvent("reward_loaded_video", "time", SystemClock.elapsedRealtime() - startTime);
        // Completing the future is the only signal here; this path does not hide the loading
        // overlay, and completing an already finished future has no effect.
        deferred.complete(true);
    }

    @Override
    public final void onLoadError(Object error) {
        MiscUtil.logFAEvent("reward_error_video", "time", SystemClock.elapsedRealtime() - startTime);
        deferred.complete(false);
    }

    @Override
    public final void onShown() {

    }

    @Override
    public final void onShowError(Object dismiss) {
        if (activity.isFinishing()) return;
        activity.hideLoading();
        if (onFailAction != null) {
            onFailAction.run();
        }
    }

    @Override
    public final void onDismissed() {
        if (activity.isFinishing()) {
            MiscUtil.logFAEvent("reward_video_notshow", "time", SystemClock.elapsedRealtime() - startTime);
            return;
        }
        Runnable action;
        if (rewarded) {
            MiscUtil.logFAEvent("reward_video_done", "time", SystemClock.elapsedRealtime() - startTime);
            if (onRewardAction != null) {
                // When grantsTwoHours is set, a 2-hour VIDEO entry is recorded under the manager's
                // lock before the reward action runs. This happens only if a reward action exists.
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
            MiscUtil.logFAEvent("reward_video_noreward", "time", SystemClock.elapsedRealtime() - startTime);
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
