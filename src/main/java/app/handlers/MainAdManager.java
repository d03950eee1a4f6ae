/*
 * Loads and tracks the main screen's ads: a native banner, a connect interstitial, and native ads
 * preloaded for the connect report and quit screens. Each load method stops early when
 * MiscUtil.isNoAD reports that ads are off. The banner's status is published through the adReady
 * future and throttled by lastAdTime. The interstitial's status flows through firstConnectSignal,
 * which InterstitialAdListener completes. runAfterConnectAd waits on that signal, shows the
 * interstitial when it is ready, and continues through pendingConnect, so loadConnectAds must run
 * first for the ad to be tried at all.
 */
package app.handlers;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.fenralin.ad.AdManager;
import com.fenralin.ad.BaseAd;
import com.fenralin.ad.NativeAdUnit;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import app.config.AdConfig;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import adkit.AdEvent;
import adkit.AdTracker;
import adkit.AdUnit;
import adkit.InterstitialAdUnit;
import adkit.NativeAdLayout;
import adkit.NativeAdListener;
import app.vpn.BaseObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java9.util.concurrent.CompletableFuture;
import prefs.Prefs;
import tasks.AdFollowUpTask;

public final class MainAdManager {

    public InterstitialAdUnit connectAd;
    public NativeAdUnit reportAd;
    public NativeAdUnit quitAd;
    /**
     * Run by RunnableAdListener when an ad closes or fails to show; while it is null, nothing runs
     * then.
     */
    public Runnable pendingAction = null;
    /**
     * Native ad that is loading or shown in the main banner; loadBannerAd replaces and destroys
     * it, and clearAdView destroys it.
     */
    public NativeAdUnit loadingAd = null;
    /**
     * elapsedRealtime of the last banner load start or result; its initial 0 lets the first load
     * pass the 15-second throttle.
     */
    public long lastAdTime = 0L;
    /**
     * Completed TRUE when a banner is shown or cleared, and FALSE when ads are off or loading
     * fails. loadBannerAd installs a new future for each attempt, so waiters must read the field
     * again after calling it.
     */
    public CompletableFuture<Boolean> adReady = new CompletableFuture<>();
    public InterstitialAdUnit firstConnectAd = null;
    /**
     * Completed by InterstitialAdListener on load or load failure; it stays null until
     * loadConnectAds runs, and while null, runAfterConnectAd skips the ad.
     */
    public CompletableFuture<Boolean> firstConnectSignal = null;
    /**
     * Set only just before the interstitial is shown; InterstitialAdListener runs it when the ad
     * closes or fails to show.
     */
    public RunnableWrapper pendingConnect = null;
    public MainActivity activity;

    public MainAdManager(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Empties the banner container and destroys the loading ad; completing adReady with TRUE
     * releases any waiter, and does nothing if the future is already done.
     */
    public final void clearAdView(ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        this.adReady.complete(Boolean.TRUE);

        BaseAd currentAd = loadingAd;
        if (currentAd != null) {
            currentAd.destroy();
            loadingAd = null;
        }
    }

    public final Context getContext() {
        return this.activity.getApplicationContext();
    }

    /**
     * The guards run in this order: a container that already holds a view only re-reports the
     * page, ads off completes adReady FALSE, and a recent attempt or a load still in progress
     * returns without touching adReady. Example: a last attempt at 10,000 ms and a call at 25,000
     * ms give 15,000 ≤ 15,000, so the call is skipped; a call at 25,001 loads.
     */
    public final void loadBannerAd(ViewGroup viewGroup, View progressView) {
        if (viewGroup.getChildCount() > 0) {
            AdTracker tracker = AdTracker.INSTANCE;
            AdEvent event = AdEvent.PAGE_WITH_AD;
            tracker.report(event, "Main");
            return;
        }

        if (MiscUtil.isNoAD(getContext())) {
            this.adReady.complete(Boolean.FALSE);
            return;
        }

        // Do not reload within 15 seconds of the last attempt.
        if (SystemClock.elapsedRealtime() - this.lastAdTime <= 15000L) {
            return;
        }

        NativeAdUnit currentAd = this.loadingAd;
        if (currentAd != null && currentAd.isLoading()) {
            return;
        }

        // A fresh future for each attempt; the callbacks below complete whatever future the field
        // holds when they fire.
        this.adReady = new CompletableFuture<>();

        // Because of the guard above, the previous ad is not loading here, so it can be destroyed
        // before the new unit is created.
        BaseAd previousAd = this.loadingAd;
        if (previousAd != null) {
            previousAd.destroy();
            this.loadingAd = null;
        }

        AdManager adManager = AdManager.getInstance();
        NativeAdLayout layout = new NativeAdLayout(R.layout.ad_native_main);
        Objects.requireNonNull(adManager);
        this.loadingAd = new NativeAdUnit("ca-app-pub-0000000000000000/0000000001", layout);

        // Stamped before loading so a repeat call during the load is throttled as well as stopped
        // by the isLoading check.
        this.lastAdTime = SystemClock.elapsedRealtime();
        progressView.setVisibility(View.VISIBLE);

        BaseAd listenedAd = this.loadingAd;
        // Both callbacks return early once the activity is finishing; otherwise they hide the
        // progress view, complete adReady and restamp lastAdTime, so the 15-second window counts
        // from the result.
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public final void onLoaded(BaseAd ad) {
                if (MainAdManager.this.activity.isFinishing()) {
                    return;
                }

                // Clears anything added in the meantime so that the container holds only this ad.
                viewGroup.removeAllViews();
                View adView = ad.createView(MainAdManager.this.getContext());
                viewGroup.addView(adView);

                AdTracker tracker = AdTracker.INSTANCE;
                AdEvent event = AdEvent.PAGE_WITH_AD;
                tracker.report(event, "Main");

                MainAdManager.this.adReady.complete(Boolean.TRUE);
                MainAdManager.this.lastAdTime = SystemClock.elapsedRealtime();
                progressView.setVisibility(View.GONE);
            }

            @Override
            public final void onClicked(BaseAd ad) {
            }

            @Override
            public final void onFailed(BaseAd ad, Object error) {
                if (MainAdManager.this.activity.isFinishing()) {
                    return;
                }
                progressView.setVisibility(View.GONE);

                MainAdManager.this.adReady.complete(Boolean.FALSE);
                MainAdManager.this.lastAdTime = SystemClock.elapsedRealtime();
            }
        };

        // The listener is attached under the ad's lock and before load() is called.
        synchronized (listenedAd) {
            listenedAd.listener = listener;
        }

        this.loadingAd.load(getContext());
    }

    /**
     * Rebuilds both connect-time ads. The interstitial gets a new firstConnectSignal before its
     * listener is attached, so load callbacks complete the new future. The native report ad is
     * destroyed, recreated and handed to AdManager's preload under the key connectReport.
     */
    public final void loadConnectAds() {
        if (MiscUtil.isNoAD(getContext())) {
            return;
        }

        if (!MiscUtil.isNoAD(getContext())) {
            AdUnit previousInterstitial = this.firstConnectAd;
            if (previousInterstitial != null) {
                previousInterstitial.destroy();
                this.firstConnectAd = null;
            }

            this.firstConnectSignal = new CompletableFuture<>();

            AdConfig adConfig = AdConfig.getInstance();
            Objects.requireNonNull(adConfig);

            this.firstConnectAd = new InterstitialAdUnit("ca-app-pub-0000000000000000/0000000002");
            this.firstConnectAd.setListener(new InterstitialAdListener(this));
            this.firstConnectAd.load(getContext());
        }

        if (!MiscUtil.isNoAD(getContext())) {
            BaseAd previousReport = this.reportAd;
            if (previousReport != null) {
                previousReport.destroy();
                this.reportAd = null;
            }

            AdManager adManager = AdManager.getInstance();
            NativeAdLayout layout = new NativeAdLayout(R.layout.ad_native_connect_report);
            Objects.requireNonNull(adManager);
            this.reportAd = new NativeAdUnit("ca-app-pub-0000000000000000/0000000003", layout);

            AdManager preloader = AdManager.getInstance();
            Context context = getContext();
            NativeAdUnit report = this.reportAd;
            synchronized (preloader) {
                preloader.preload(context, "connectReport", report);
            }
        }
    }

    /**
     * Uses the same destroy, recreate and preload steps as the report ad, under the key quit.
     */
    public final void loadQuitAd() {
        if (MiscUtil.isNoAD(getContext())) {
            return;
        }

        BaseAd previousQuit = this.quitAd;
        if (previousQuit != null) {
            previousQuit.destroy();
            this.quitAd = null;
        }

        AdManager adManager = AdManager.getInstance();
        NativeAdLayout layout = new NativeAdLayout(R.layout.ad_native_quit);
        Objects.requireNonNull(adManager);
        this.quitAd = new NativeAdUnit("ca-app-pub-0000000000000000/0000000004", layout);

        AdManager preloader = AdManager.getInstance();
        Context context = getContext();
        NativeAdUnit quit = this.quitAd;
        synchronized (preloader) {
            preloader.preload(context, "quit", quit);
        }
    }


    /**
     * Runs runnable after the connect interstitial, or at once when the ad can't be shown. With
     * ads off, runnable runs bare; on every other path it runs wrapped in AdFollowUpTask. The ad
     * is tried only when conn is true, a signal exists and isn't cancelled, and AdTracker agrees
     * given the stored first_connect_ad_shown flag.
     */
    public final void runAfterConnectAd(Runnable runnable, boolean conn) {
        if (MiscUtil.isNoAD(getContext())) {
            runnable.run();
            return;
        }

        AdFollowUpTask followUpTask = new AdFollowUpTask(this, runnable);

        Runnable followUp = followUpTask;
        CompletableFuture<Boolean> signal = this.firstConnectSignal;
        if (signal == null || signal.isCancelled()) {
            followUp.run();
            return;
        }

        boolean firstAdShown = Prefs.getBoolean("first_connect_ad_shown", false);

        if (conn && AdTracker.INSTANCE.shouldShowConnectAd(firstAdShown)) {

            // Wait up to 7 seconds for the interstitial to finish loading.
            Observable<Boolean> observable = Observable.fromFuture(this.firstConnectSignal);
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // Waiting on the future blocks, so it runs on the io scheduler, and results come back
            // on the main thread for the UI calls; a 7-second timeout reaches onError, which logs
            // ad_postpone and continues.
            observable.timeout(7L, timeUnit, Observable.error(new TimeoutException("connect time out"))).compose(this.activity.<Boolean>lifecycleTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AdHolder() {

                        @Override
                        public final void onNext(Boolean loaded) {
                            // The signal's value is not read: a FALSE from a failed load also
                            // arrives here, finds isLoaded() false, logs ad_error and continues.
                            if (firstConnectAd.isLoaded()) {
                                pendingConnect = new RunnableWrapper(followUp);
                                activity.showLoading(MainAdManager.this.getContext().getString(R.string.loading_title), " loading Ads ... ");
                                // Recorded before the ad is shown, so later calls pass true to
                                // shouldShowConnectAd.
                                Prefs.putBoolean("first_connect_ad_shown", true);
                                // The loading dialog stays up 300 ms before the ad is shown.
                                activity.handler.postDelayed(new ShowConnectAdRunnable(this), 300L);
                            } else {
                                MiscUtil.logFAEvent("ad_error", "name", "afterConnectInter");
                                followUp.run();
                            }
                        }

                        @Override
                        public final void onError(Throwable error) {
                            MiscUtil.logFAEvent("ad_postpone", "name", "afterConnectInter");
                            followUp.run();
                        }
                    });
        } else {
            followUp.run();
        }
    }

    /**
     * Observer of the connect interstitial's load signal; ShowConnectAdRunnable reaches the manager
     * through it.
     */
    public abstract class AdHolder implements Observer<Boolean> {
        public final MainAdManager manager = MainAdManager.this;

        /**
         * The disposable is not stored, so this observer never cancels the wait itself.
         */
        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onComplete() {
        }
    }
}
