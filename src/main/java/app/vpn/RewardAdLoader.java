package app.vpn;

import android.os.SystemClock;

import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.fenralin.pro.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.ads.AdTasks;
import app.ads.LoadRewardedTask;
import app.ads.RewardedAdHolder;
import app.common.AdManager;
import app.config.AdConfig;
import app.ui.BaseActivity;

/**
 * Shows a progress dialog and loads a rewarded ad. It then waits up to timeoutSeconds for
 * RewardAdCallback to report through valueSubject.
 */
public final class RewardAdLoader implements Runnable {
    public final BaseActivity activity;
    public final AdManager client;
    public final Runnable onAdReady;
    public final Runnable onDone;
    public final Runnable onFail;
    public final boolean showAd;
    public final RewardManager session;
    public final long timeoutSeconds;

    public RewardAdLoader(RewardManager rewardManager, BaseActivity baseActivity, AdManager adManager, Runnable runnable, boolean z, Runnable runnable2, long j, Runnable runnable3) {
        this.session = rewardManager;
        this.activity = baseActivity;
        this.client = adManager;
        this.onAdReady = runnable;
        this.showAd = z;
        this.onDone = runnable2;
        this.timeoutSeconds = j;
        this.onFail = runnable3;
    }

    @Override
    public final void run() {
        RewardManager rewardManager = this.session;
        BaseActivity baseActivity = this.activity;
        AdManager adManager = this.client;
        Runnable runnable = this.onAdReady;
        boolean z = this.showAd;
        Runnable runnable2 = this.onDone;
        long j = this.timeoutSeconds;
        Runnable runnable3 = this.onFail;
        Objects.requireNonNull(rewardManager);
        baseActivity.showProgress(baseActivity.getString(R.string.na), baseActivity.getString(R.string.fx));
        // Start time handed to the callback so the load duration can be measured.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // The user id from AdManager goes into the ad's server-side verification options.
        String b = adManager.getUserId();
        // AdConfig is created on first use if no instance exists yet.
        if (AdConfig.instance == null) {
            AdConfig.instance = new AdConfig();
        }
        Objects.requireNonNull(AdConfig.instance);
        final RewardedAdHolder rewardedAdHolder = new RewardedAdHolder("ca-app-pub-0000000000000000/0000000000");
        ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
        builder.a = b;
        ServerSideVerificationOptions options = new ServerSideVerificationOptions(builder);
        // Every holder field is written under the holder's own monitor. The callback is attached
        // after the load task has been posted.
        synchronized (rewardedAdHolder) {
            rewardedAdHolder.verificationOptions = options;
        }
        final aa.c_2 valueSubject = new aa.c_2<>();
        synchronized (rewardedAdHolder) {
            AdTasks.queue.post(new LoadRewardedTask(rewardedAdHolder, baseActivity));
        }
        RewardAdCallback callback = new RewardAdCallback(rewardManager, elapsedRealtime, valueSubject, baseActivity, runnable, z, runnable2);
        synchronized (rewardedAdHolder) {
            rewardedAdHolder.callback = callback;
        }
        g9.j_2 j2 = g9.j_2.j(valueSubject);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Fails with TimeoutException after j seconds. The result reaches ConnectResultObserver on
        // f9.b_2.a(), and that observer also gets onFail.
        j2.q(j, g9.j_2.h(new TimeoutException("load reward timeout"))).p(y9.a_2.c).m(f9.b_2.a()).b(new ConnectResultObserver(baseActivity, rewardedAdHolder, runnable3));
    }
}
