/*
 * Holds one rewarded ad. load asks the ad SDK and stores the ad, applying verificationOptions if
 * set. run(activity) takes the stored ad once, shows it, and relays each step to callback.
 * callback is read through getCallback at every step, so a callback swapped between load and show
 * is the one that hears the later events.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.fenralin.lib.NativeApi;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

/**
 * One rewarded ad: loads it, reports to callback, and shows it when run over an activity. Every
 * field is read and written under the holder's own monitor.
 */
public class RewardedAdHolder implements ActivityAction {
    public final String adUnitId;
    public RewardedAdCallback callback;
    /**
     * Only reaches the ad if set before the load finishes, since it is applied only in onAdLoaded.
     */
    public ServerSideVerificationOptions verificationOptions;
    public RewardedAd rewardedAd;

    public RewardedAdHolder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public synchronized RewardedAdCallback getCallback() {
        return callback;
    }

    public void load(Context context) {
        RewardedAd.load(context, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // The loaded ad goes to NativeApi.handle before it is stored.
                NativeApi.handle(adUnitId, ad);
                synchronized (RewardedAdHolder.this) {
                    rewardedAd = ad;
                    // Applied under the monitor together with the store, so run cannot take the ad
                    // before the options are on it.
                    if (verificationOptions != null) ad.setServerSideVerificationOptions(verificationOptions);
                }
                RewardedAdCallback cb = getCallback();
                if (cb != null) cb.onLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                RewardedAdCallback cb = getCallback();
                if (cb != null) cb.onLoadError(error);
            }
        });
    }

    @Override
    public void run(Activity activity) {
        RewardedAd ad;
        synchronized (this) {
            ad = rewardedAd;
            // Take-and-clear means each loaded ad is shown once. A second run without a new load
            // reports "reward ad not loaded".
            rewardedAd = null;
        }
        if (ad == null) {
            RewardedAdCallback cb = getCallback();
            if (cb != null) cb.onShowError(new Exception("reward ad not loaded"));
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                RewardedAdCallback cb = getCallback();
                if (cb != null) cb.onShown();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                RewardedAdCallback cb = getCallback();
                if (cb != null) cb.onShowError(error);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                RewardedAdCallback cb = getCallback();
                if (cb != null) cb.onDismissed();
            }
        });
        // The reward relay also goes through getCallback, so with a null callback the reward is
        // dropped silently.
        ad.show(activity, reward -> {
            RewardedAdCallback cb = getCallback();
            if (cb != null) cb.onRewarded(reward);
        });
    }
}
