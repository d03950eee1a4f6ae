// Stand-in for Google Mobile Ads (not served): the listener of a native ad loader (clicked, failed to
// load, loaded).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
