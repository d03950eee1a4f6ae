/*
 * Loads a rewarded ad on the UI thread and turns its outcome into an Rx result. run shows a
 * loading dialog and builds a RewardedAdHolder whose server-side verification carries the ad
 * manager's user id. It asks AdLoader to load that holder and attaches a RewardVideoResultCallback
 * that completes a future. That future, bounded by timeoutSeconds, is what ConnectResultObserver
 * waits on.
 */
package app.vpn;

import android.os.SystemClock;

import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.fenralin.pro.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.ads.AdLoadTask;
import app.ads.AdLoader;
import app.ads.AdManager;
import app.ads.RewardedAdHolder;
import app.config.AdConfig;
import base.BaseActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java9.util.concurrent.CompletableFuture;

public final class RewardAdLoader implements Runnable {
    public final BaseActivity activity;
    public final AdManager client;
    public final Runnable onAdReady;
    public final Runnable onDone;
    public final Runnable onFail;
    public final boolean showAd;
    public final RewardManager session;
    public final long timeoutSeconds;

    public RewardAdLoader(RewardManager rewardManager, BaseActivity baseActivity, AdManager adManager, Runnable onAdReady, boolean showAd, Runnable onDone, long timeoutSeconds, Runnable onFail) {
        this.session = rewardManager;
        this.activity = baseActivity;
        this.client = adManager;
        this.onAdReady = onAdReady;
        this.showAd = showAd;
        this.onDone = onDone;
        this.timeoutSeconds = timeoutSeconds;
        this.onFail = onFail;
    }

    @Override
    public final void run() {
        RewardManager rewardManager = this.session;
        BaseActivity baseActivity = this.activity;
        AdManager adManager = this.client;
        Runnable onAdReady = this.onAdReady;
        boolean showAd = this.showAd;
        Runnable onDone = this.onDone;
        long timeoutSeconds = this.timeoutSeconds;
        Runnable onFail = this.onFail;
        Objects.requireNonNull(rewardManager);
        baseActivity.showLoading(baseActivity.getString(R.string.na), baseActivity.getString(R.string.fx));
        // Captured before the load request and handed to the callback as its start time.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        String userId = adManager.getUserId();
        // AdConfig.instance is created lazily on first use, so the requireNonNull below passes on
        // this path.
        if (AdConfig.instance == null) {
            AdConfig.instance = new AdConfig();
        }
        Objects.requireNonNull(AdConfig.instance);
        final RewardedAdHolder rewardedAdHolder = new RewardedAdHolder("ca-app-pub-0000000000000000/0000000000");
        ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
        // The ad manager's user id goes into the server-side verification options, which the
        // Google Mobile Ads SDK forwards with reward verification callbacks.
        builder.userId = userId;
        ServerSideVerificationOptions options = new ServerSideVerificationOptions(builder);
        synchronized (rewardedAdHolder) {
            rewardedAdHolder.verificationOptions = options;
        }
        // Completed by the callback built below, which receives this future; the Observable chain
        // reads its value.
        final CompletableFuture<Boolean> valueSubject = new CompletableFuture<>();
        synchronized (rewardedAdHolder) {
            AdLoader.instance.load(new AdLoadTask(rewardedAdHolder, baseActivity));
        }
        RewardVideoResultCallback callback = new RewardVideoResultCallback(rewardManager, elapsedRealtime, valueSubject, baseActivity, onAdReady, showAd, onDone);
        synchronized (rewardedAdHolder) {
            rewardedAdHolder.callback = callback;
        }
        // fromFuture waits with a blocking get, which is why the chain subscribes on
        // Schedulers.io() rather than on the UI thread that run is called on. The timeout clock
        // starts at subscription, not when run began.
        Observable<Boolean> result = Observable.fromFuture(valueSubject);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Fails with TimeoutException after timeoutSeconds. The result reaches ConnectResultObserver on
        // AndroidSchedulers.mainThread(), and that observer also gets onFail.
        result.timeout(timeoutSeconds, timeUnit, Observable.error(new TimeoutException("load reward timeout"))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ConnectResultObserver(baseActivity, rewardedAdHolder, onFail));
    }
}
