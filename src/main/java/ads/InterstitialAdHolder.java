/*
 * Wraps one interstitial. load asks the ad SDK and stores the result, show takes the stored ad and
 * clears it so it runs only once, and the full-screen callbacks are relayed to the listener. Every
 * relay goes through listener(), which returns null once destroy has run. A destroyed holder
 * therefore stays silent even if the SDK answers late.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * One interstitial ad: loads it, shows it once, and reports each step to its listener.
 */
public final class InterstitialAdHolder {
    public final String adUnitId;
    private InterstitialAdListener listener;
    private InterstitialAd ad;
    /**
     * Only ever set to true, and it mutes the listener for good.
     */
    private boolean destroyed = false;

    public InterstitialAdHolder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public synchronized void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    private synchronized InterstitialAdListener listener() {
        // Read under the monitor so a destroy on another thread is seen before the next report.
        return destroyed ? null : listener;
    }

    public void load(Activity activity) {
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                synchronized (InterstitialAdHolder.this) {
                    ad = loaded;
                }
                InterstitialAdListener l = listener();
                if (l != null) l.onAdLoaded(InterstitialAdHolder.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                InterstitialAdListener l = listener();
                if (l != null) l.onAdFailedToLoad(InterstitialAdHolder.this, error);
            }
        });
    }

    public synchronized boolean isLoaded() {
        return ad != null;
    }

    public void show(Activity activity) {
        InterstitialAd shown;
        synchronized (this) {
            // Taking and clearing the ad in one locked step means two racing show calls cannot
            // both get it; the loser reports "not loaded".
            shown = ad;
            ad = null;
        }
        if (shown == null) {
            InterstitialAdListener l = listener();
            // The error here is a plain string, not an SDK AdError.
            if (l != null) l.onAdFailedToShow(this, "not loaded");
            return;
        }
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                InterstitialAdListener l = listener();
                if (l != null) l.onAdShown(InterstitialAdHolder.this);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                InterstitialAdListener l = listener();
                if (l != null) l.onAdFailedToShow(InterstitialAdHolder.this, error);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                InterstitialAdListener l = listener();
                if (l != null) l.onAdClosed(InterstitialAdHolder.this);
            }
        });
        shown.show(activity);
    }

    public synchronized void destroy() {
        destroyed = true;
        // Drops only the stored ad. A load still in flight will store its result afterwards, but
        // no listener hears of it.
        ad = null;
    }
}
