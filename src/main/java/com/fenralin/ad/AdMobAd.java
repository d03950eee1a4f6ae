/*
 * Loads one Google Mobile Ads native ad for a fixed ad unit and exposes it through BaseAd. load
 * releases any NativeAd it holds, builds a new AdLoader whose callbacks record the outcome, and
 * then sends the request. On success the NativeAd goes to NativeApi.handle, is stored with setAd
 * and is reported to listener. On failure, loading is cleared and listener.onFailed runs. Both
 * outcomes complete readyState.
 */
package com.fenralin.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.fenralin.lib.NativeApi;

public class AdMobAd extends BaseAd {

    String adUnitId;
    AdViewFactory viewFactory;

    /**
     * True before any load; either callback sets it to false.
     */
    boolean loading = true ;

    public AdMobAd(String adUnitId, AdViewFactory viewFactory) {
        this.adUnitId = adUnitId;
        this.viewFactory = viewFactory;
    }

    @Override
    public boolean isLoading() {
        return  loading;
    }

    @Override
    public synchronized void load(Context context, Bundle testDeviceID) {
        // A native ad held from an earlier load is released before it is replaced.
        destroy();
        loadAd(context);
        // Both branches build a plain request; the Bundle argument has no effect on it.
        AdRequest adRequest = testDeviceID != null ? new AdRequest.Builder().build() : new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
        setAdLoader(adLoader);
        // Runs after the request is sent and resets the stored ad and its type to empty and
        // UNKNOWN, so createView throws until onNativeAdLoaded stores the ad.
        setAd(AdType.ADMOB, null);
    }

    @Override
    public View createView(Context context) {
        // Returns null when the type is ADMOB but no ad is stored; every other type reaches the
        // exception.
        switch (adType) {
            case ADMOB:
                if (null == adObject) {
                    return null;
                }
                return viewFactory.create(context, getNativeAd());
        }
        throw new UnsupportedOperationException("adType should not be UNKNOWN");
    }

    private void loadAd(Context context) {
        loading = true;

        adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        NativeApi.handle(adUnitId, ad);
                        loading = false;
                        readyState.complete(true);
                        setAd(AdType.ADMOB, ad);
                        listener.onLoaded(AdMobAd.this);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        listener.onClicked(AdMobAd.this);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        loading = false;
                        readyState.complete(false);
                        listener.onFailed(AdMobAd.this, error);
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                })
                .build();
    }
}
