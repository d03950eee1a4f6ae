/*
 * Wraps one rewarded ad. load stores the ad and completes loadState, and show hands the ad over
 * once and relays the full-screen and reward callbacks. Callers can either listen or block on
 * loadResult. Every relay passes through listener(), which goes silent after destroy. destroy also
 * cancels loadState, so a waiter is released if the load never finished.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.Future;

import java9.util.concurrent.CompletableFuture;

/**
 * One rewarded ad: loads it, shows it once, and reports each step to its listener. loadResult()
 * (loadState) completes with true once loaded, false when the load fails.
 */
public final class RewardedAdHolder {
    /** The ad network serving this unit; only AdMob here. */
    public enum Network {
        ADMOB
    }

    public final String adUnitId;
    public final Network network = Network.ADMOB;
    /**
     * Completes at most once: the first of load success, load failure or cancel wins, and later
     * completions are ignored.
     */
    public final CompletableFuture<Boolean> loadState = new CompletableFuture<>();
    private RewardedAdListener listener;
    private RewardedAd ad;
    private boolean destroyed = false;

    public RewardedAdHolder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public synchronized void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    private synchronized RewardedAdListener listener() {
        return destroyed ? null : listener;
    }

    /**
     * Each call sends a new request. A load made after the first result cannot change loadState,
     * because it is already complete.
     */
    public void load(Activity activity, Bundle extras) {
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd loaded) {
                synchronized (RewardedAdHolder.this) {
                    ad = loaded;
                }
                // loadState completes before the listener runs, so a listener that checks
                // loadResult finds it done.
                loadState.complete(Boolean.TRUE);
                RewardedAdListener l = listener();
                if (l != null) l.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadState.complete(Boolean.FALSE);
                RewardedAdListener l = listener();
                if (l != null) l.onAdFailedToLoad(error);
            }
        });
    }

    public Future<Boolean> loadResult() {
        return loadState;
    }

    public synchronized RewardedAd getAd() {
        return ad;
    }

    public synchronized boolean isLoaded() {
        return ad != null;
    }

    public void show(Activity activity) {
        RewardedAd shown;
        synchronized (this) {
            // Take-and-clear under the monitor means the ad is shown at most once, and isLoaded
            // turns false as soon as show starts.
            shown = ad;
            ad = null;
        }
        if (shown == null) {
            RewardedAdListener l = listener();
            if (l != null) l.onAdFailedToShow("not loaded");
            return;
        }
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                RewardedAdListener l = listener();
                if (l != null) l.onAdShown();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                RewardedAdListener l = listener();
                if (l != null) l.onAdFailedToShow(error);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                RewardedAdListener l = listener();
                if (l != null) l.onAdClosed();
            }
        });
        // The reward is relayed through the same destroy check as the other callbacks.
        shown.show(activity, reward -> {
            RewardedAdListener l = listener();
            if (l != null) l.onUserEarnedReward(reward);
        });
    }

    public synchronized void destroy() {
        destroyed = true;
        ad = null;
        // cancel(false) has no effect if the load already completed. Otherwise, anyone waiting on
        // loadResult gets a CancellationException.
        loadState.cancel(false);
    }
}
