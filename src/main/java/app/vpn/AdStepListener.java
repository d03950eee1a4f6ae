package app.vpn;

import java.util.Objects;

import app.ads.AdManager;
import base.BaseActivity;

/**
 * Uses fixed settings: the ad is shown and loading waits at most 90 seconds.
 */
public final class AdStepListener implements AdManager.ReadyListener {

    public final BaseActivity activity;
    public final Runnable onAdReady;
    public final Runnable onDone;
    public final Runnable onFail;
    public final boolean showAd;
    public final RewardManager session;
    public final long timeoutSeconds;

    public AdStepListener(RewardManager rewardManager, BaseActivity baseActivity, Runnable runnable, Runnable runnable2, Runnable runnable3) {
        this.session = rewardManager;
        this.activity = baseActivity;
        this.onAdReady = runnable;
        this.showAd = true;
        this.onDone = runnable2;
        this.timeoutSeconds = 90L;
        this.onFail = runnable3;
    }

    @Override
    public final void onReady(AdManager adManager) {
        RewardManager rewardManager = this.session;
        BaseActivity baseActivity = this.activity;
        Runnable runnable = this.onAdReady;
        boolean z = this.showAd;
        Runnable runnable2 = this.onDone;
        Runnable runnable3 = this.onFail;
        long j = this.timeoutSeconds;
        Objects.requireNonNull(rewardManager);
        // Loading is posted to the UI thread because RewardAdLoader shows a progress dialog.
        baseActivity.runOnUiThread(new RewardAdLoader(rewardManager, baseActivity, adManager, runnable, z, runnable2, j, runnable3));
    }
}
