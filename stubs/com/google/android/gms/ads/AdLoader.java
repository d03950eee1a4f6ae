// Stand-in for Google Mobile Ads (not served): the native ad loader, under the short method names the
// app calls (Builder: c() forNativeAd, e() withAdListener, a() build; loader: a() isLoading, b() loadAd).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading = false;

    AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    public synchronized boolean a() {
        return loading;
    }

    public synchronized void b(AdRequest request) {
        loading = true;
        final LoadAdError error = MobileAds.check(adUnitId, request);
        MobileAds.post(() -> {
            synchronized (AdLoader.this) {
                loading = false;
            }
            if (error != null) {
                if (adListener != null) adListener.m(error);
                return;
            }
            NativeAd ad = NativeAd.create(context, adUnitId, adListener);
            if (nativeListener != null) nativeListener.a(ad);
            if (adListener != null) adListener.o();
        });
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder c(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder e(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader a() {
            return new AdLoader(this);
        }
    }
}
