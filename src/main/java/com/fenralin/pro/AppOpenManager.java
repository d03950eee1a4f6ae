/*
 * Keeps at most one app-open ad cached and decides whether to show it each time the process comes
 * to the foreground. The activity callbacks point currentActivity at the latest started or resumed
 * screen. The ProcessLifecycleOwner observer runs onStart, which opens OpenAdActivity when a fresh
 * ad is cached, no ad screen is in front and no suppression window is active, and otherwise starts
 * a load. loadAd, its two callbacks and attachActivity share appOpenAd, loadTime and the
 * isLoadingAd and isShowingAd flags, while MainApplication writes disabledUntil.
 */
package com.fenralin.pro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.fenralin.ad.MyAdActivity;
import com.fenralin.lib.NativeApi;
import com.fenralin.pro.activity.OpenAdActivity;
import com.fenralin.pro.utils.MiscUtil;

import java.util.Date;

import common.BackgroundExecutor;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Age limit of a cached ad: 1000 * 3600 * 4 = 14,400,000 ms, four hours, after which
     * isAdAvailable reports false and the next loadAd fetches again.
     */
    private static final long AD_REFRESH_MILLIS = 1000 * 3600 * 4;
    /**
     * Suppression deadline on the SystemClock.elapsedRealtime clock, checked inclusively in
     * onStart; -1 means no suppression.
     */
    public long disabledUntil = -1;
    public final Application application;
    /** The application, as a Context. */
    public final Context context;
    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public boolean isShowingAd = false;
    public boolean isLoadingAd = false;
    public boolean loadFailed = false;
    public long loadTime = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        this.context = application;
        // Registers for both activity and process events, so each instance built adds another pair
        // of callbacks.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final boolean shouldShowAd() {
        Activity current = currentActivity;
        // No ad is opened over a screen that is already an ad screen, so ads never stack.
        if (current instanceof AdActivity || current instanceof MyAdActivity || current instanceof OpenAdActivity)
            return false;
        return !isShowingAd;
    }

    public final void loadAd() {
        if (MiscUtil.isNoAD(application)) return;
        if (isAdAvailable()) {
            return;
        }
        // Only one load runs at a time: whichever load callback fires clears the flag, so a call
        // made during a load is dropped rather than queued.
        if (isLoadingAd) {
            return;
        }
        isLoadingAd = true;
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        NativeApi.handle("ca-app-pub-0000000000000000/0000000000", ad);
                        isLoadingAd = false;
                        appOpenAd = ad;
                        // Expiry in isAdAvailable counts from this wall-clock time; an ad loaded
                        // at 1,000,000 stays valid through 15,399,999.
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                        loadFailed = true;
                    }
                };
        // The request is issued on BackgroundExecutor, and its outcome arrives through
        // loadCallback, which is kept in a field.
        BackgroundExecutor.instance.execute(() -> AppOpenAd.load(application, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder()
                        .build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback));
    }

    /** Same as loadAd. */
    public final void fetchAd() {
        loadAd();
    }

    /**
     * Shows the cached ad over the ad screen; the screen closes when the ad is closed or cannot
     * show, and the next ad is loaded.
     */
    public final void attachActivity(Activity activity) {
        // Without a cached ad the host screen is closed at once instead of staying empty.
        if (appOpenAd == null) {
            activity.finish();
            return;
        }
        // Set before show so that shouldShowAd blocks another ad screen while this ad is up.
        isShowingAd = true;
        appOpenAd.setFullScreenContentCallback(new app.ads.OpenAdCallback(this, activity::finish));
        appOpenAd.show(activity);
    }

    public final boolean isAdAvailable() {
        return (appOpenAd != null) && (new Date()).getTime() - loadTime < AD_REFRESH_MILLIS;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared on any destroy, so currentActivity can be null until the next
        // start or resume.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (MiscUtil.isNoAD(application)) return;
        // Example: disabledUntil 10,000 and now 9,000 means the ad is suppressed, so control falls
        // to loadAd, which returns at once because an ad is cached. With disabledUntil -1 the ad
        // screen opens and no load is made.
        if (isAdAvailable() && shouldShowAd()) {
            long now = SystemClock.elapsedRealtime();
            boolean adSuppressed = disabledUntil >= 0 && now <= disabledUntil;
            if (!adSuppressed && !MiscUtil.isNoAD(application)) {
                ActivityUtils.startActivity(OpenAdActivity.class);
                return;
            }
        }

        loadAd();
    }
}
