// Stand-in for Google Mobile Ads (not served): what the app-open, interstitial and rewarded ads share.
// A show tells the callback shown, then (rewarded) the reward, then dismissed, on the main thread;
// an ad shows once.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    protected final String adUnitId;
    protected FullScreenContentCallback fullScreenContentCallback;
    private boolean shown = false;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    protected void showAd(Activity activity, Runnable duringShow) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        final boolean again;
        synchronized (this) {
            again = shown;
            shown = true;
        }
        MobileAds.post(() -> {
            if (again || activity == null || activity.isFinishing()) {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(
                        new AdError(again ? 1 : 4, again ? "The ad has already been shown." : "The activity is finishing.", "com.google.android.gms.ads"));
                return;
            }
            // No ad screen opens here: shown, any reward and dismissed follow at once, while the
            // SDK reports dismissal when the user closes its ad.
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (duringShow != null) duringShow.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
