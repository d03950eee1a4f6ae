/*
 * Turns the ad manager's ready signal into a rewarded-ad load. onReady copies the stored session,
 * activity and three callbacks, adds the ad manager it was given, and posts a RewardAdLoader to
 * the activity's UI thread, where the load and its timeout run.
 */
package app.vpn;

import java.util.Objects;

import app.ads.AdManager;
import base.BaseActivity;

public final class AdStepListener implements AdManager.ReadyListener {

    public final BaseActivity activity;
    public final Runnable onAdReady;
    public final Runnable onDone;
    public final Runnable onFail;
    public final boolean showAd;
    public final RewardManager session;
    public final long timeoutSeconds;

    /**
     * showAd is fixed at true and timeoutSeconds at 90 rather than passed in, so every load
     * started from here gets 90 seconds before RewardAdLoader's timeout fires.
     */
    public AdStepListener(RewardManager rewardManager, BaseActivity baseActivity, Runnable onAdReady, Runnable onDone, Runnable onFail) {
        this.session = rewardManager;
        this.activity = baseActivity;
        this.onAdReady = onAdReady;
        this.showAd = true;
        this.onDone = onDone;
        this.timeoutSeconds = 90L;
        this.onFail = onFail;
    }

    @Override
    public final void onReady(AdManager adManager) {
        RewardManager rewardManager = this.session;
        BaseActivity baseActivity = this.activity;
        Runnable onAdReady = this.onAdReady;
        boolean showAd = this.showAd;
        Runnable onDone = this.onDone;
        Runnable onFail = this.onFail;
        long timeoutSeconds = this.timeoutSeconds;
        Objects.requireNonNull(rewardManager);
        baseActivity.runOnUiThread(new RewardAdLoader(rewardManager, baseActivity, adManager, onAdReady, showAd, onDone, timeoutSeconds, onFail));
    }
}
