/*
 * Keeps one interstitial per unit. load marks LOADING and asks the ad SDK, and the load callback
 * stores the ad and sets LOADED, or sets FAILED. show hands the stored ad over once and moves the
 * unit to SHOWN. Listener calls happen outside the monitor. destroy drops both the ad and the
 * listener, so later SDK callbacks reach nobody.
 */
package adkit;

import android.app.Activity;
import android.content.Context;

import com.fenralin.lib.NativeApi;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Interstitial ad unit: loads one interstitial and shows it once.
 */
public class InterstitialAdUnit extends AdUnit {
    public InterstitialAd ad;

    public InterstitialAdUnit(String adUnitId) {
        super(adUnitId);
    }

    @Override
    public synchronized void load(Context context) {
        state = State.LOADING;
        // A fresh request is built for each load. A second load while one is pending starts
        // another request, and whichever answers last sets the state.
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                // The loaded ad is passed to NativeApi.handle before it is stored or reported.
                NativeApi.handle(adUnitId, loaded);
                AdUnitListener lis;
                synchronized (InterstitialAdUnit.this) {
                    ad = loaded;
                    state = State.LOADED;
                    // The listener is read under the lock but called after the lock is released,
                    // so it never runs while this unit's monitor is held.
                    lis = listener;
                }
                if (lis != null) lis.onAdLoaded(InterstitialAdUnit.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AdUnitListener lis;
                synchronized (InterstitialAdUnit.this) {
                    state = State.FAILED;
                    lis = listener;
                }
                if (lis != null) lis.onAdFailedToLoad(InterstitialAdUnit.this, error);
            }
        });
    }

    @Override
    public void show(Activity activity) {
        InterstitialAd shown;
        synchronized (this) {
            shown = ad;
            if (shown == null || state != State.LOADED) {
                if (listener != null) listener.onAdFailedToShow(this, new Exception("ad not loaded"));
                return;
            }
            // SHOWN is set before the ad actually appears. A second show call therefore fails with
            // "ad not loaded", even if the first one later fails to show.
            state = State.SHOWN;
        }
        // These callbacks read listener without the lock. After destroy it is null, and they
        // report nothing.
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (listener != null) listener.onAdOpened(InterstitialAdUnit.this);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                if (listener != null) listener.onAdFailedToShow(InterstitialAdUnit.this, error);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null) listener.onAdClosed(InterstitialAdUnit.this);
            }
        });
        shown.show(activity);
    }

    @Override
    public synchronized void destroy() {
        if (ad != null) ad.setFullScreenContentCallback(null);
        ad = null;
        listener = null;
    }
}
