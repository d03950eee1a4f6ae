package com.fenralin.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import adkit.NativeAdListener;
import java9.util.concurrent.CompletableFuture;
import com.fenralin.pro.R;

public abstract class BaseAd {

    public interface AdViewFactory {
        View create(Context context, NativeAd nativeAd);
    }

    public static AdViewFactory defaultViewFactory = (c, ad) -> createDefaultView(c, ad);
    public static AdViewFactory layoutViewFactory = createLayoutFactory(R.layout.ad_native_default);

    public static AdViewFactory createLayoutFactory(int layoutId) {
        return (c, ad) -> bindNativeAdView(layoutId, c, ad);
    }

    private static View bindNativeAdView(int layoutId, Context context, NativeAd nativeAd) {
        View inflate = LayoutInflater.from(context).inflate(layoutId, null);
        NativeAdView adView = inflate.findViewById(R.id.ad_view);

        // Set the media view
        if (null != adView.findViewById(R.id.ad_media)) {
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.getMediaView().setMediaContent(nativeAd.g());
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        if (null != adView.findViewById(R.id.ad_price)) {
            adView.setPriceView(adView.findViewById(R.id.ad_price));
        }
        if (null != adView.findViewById(R.id.ad_stars)) {
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        }
        if (null != adView.findViewById(R.id.ad_store)) {
            adView.setStoreView(adView.findViewById(R.id.ad_store));
        }
        if (null != adView.findViewById(R.id.ad_advertiser)) {
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.d());
        }

        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (null != adView.findViewById(R.id.ad_price)) {
            if (nativeAd.h() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.h());
            }
        }

        if (null != adView.findViewById(R.id.ad_store)) {
            if (nativeAd.j() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.j());
            }
        }

        if (null != adView.findViewById(R.id.ad_stars)) {
            if (nativeAd.i() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.i().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }
        if (null != adView.findViewById(R.id.ad_advertiser)) {
            if (nativeAd.b() != null) {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            }
            adView.getAdvertiserView().setVisibility(nativeAd.b() != null ? View.VISIBLE : View.INVISIBLE);
        }

        adView.setNativeAd(nativeAd);

        return inflate;
    }

    private static View createDefaultView(Context context, NativeAd ad) {
        u2.a_2 styles = new u2.a_2.a_3()
                .b(new ColorDrawable(context.getResources().getColor(R.color.ad_background)))
                .c(Color.WHITE)
                .d(0xAAFFFFFF)
                .e(0xAAFFFFFF)
                .a();

        u2.d_2 adView = new u2.d_2(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(u2.c_2.a, adView);

        adView.setStyles(styles);
        adView.setNativeAd(ad);
        return adView;
    }

    protected Object adObject = null;
    protected AdLoader adLoader = null;
    protected AdType adType = AdType.UNKNOWN;
    public NativeAdListener listener;

    CompletableFuture<Boolean> readyState = new CompletableFuture<>();

    private long createdAt = SystemClock.elapsedRealtime();

    public abstract View createView(Context context);
    protected final synchronized NativeAd getNativeAd() {
        return (NativeAd) adObject;
    }

    public abstract void load(Context context, Bundle device);

    public void load(Context context) {
        load(context, null);
    }

    public synchronized void destroy() {
        try {
            if (null == adObject) {
                return;
            }
            switch (adType) {
                case UNKNOWN:
                    return;
                case ADMOB:
                    if (null != adObject) {
                        getNativeAd().a();
                    }
                    break;
            }
        } catch (Throwable ignored) {

        }
        adObject = null;
    }

    public synchronized boolean isReady() {
        switch (adType) {
            case UNKNOWN:
                return false;
            case ADMOB:
                if (null == adLoader || adLoader.a()) {
                    return false;
                }
                return true;
        }
        return false;
    }

    public abstract boolean isLoading();

    public synchronized void setListener(NativeAdListener lis) {
        this.listener = lis;
    }

    protected void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    protected synchronized void setAd(AdType type, Object object) {
        if (null == object) {
            this.adObject = null;
            this.adType = AdType.UNKNOWN;
            return;
        }
        if (object instanceof NativeAd) {
            this.adType = AdType.ADMOB;
        } else {
            this.adType = AdType.UNKNOWN;
        }
        this.adObject = object;
    }
}
