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

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import adkit.NativeAdListener;
import java9.util.concurrent.CompletableFuture;
import n6.d_2;
import n6.p_2;
import n6.q_2;
import n6.r_2;

public abstract class BaseAd {

    public interface AdViewFactory {
        View create(Context context, NativeAd nativeAd);
    }

    public static AdViewFactory defaultViewFactory = (c, ad) -> createDefaultView(c, ad);
    public static AdViewFactory layoutViewFactory = createLayoutFactory(r_2.b);

    public static AdViewFactory createLayoutFactory(int layoutId) {
        return (c, ad) -> bindNativeAdView(layoutId, c, ad);
    }

    private static View bindNativeAdView(int layoutId, Context context, NativeAd nativeAd) {
        View inflate = LayoutInflater.from(context).inflate(layoutId, null);
        NativeAdView adView = inflate.findViewById(q_2.l);

        // Set the media view
        if (null != adView.findViewById(q_2.f)) {
            adView.setMediaView((MediaView) adView.findViewById(q_2.f));
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        adView.setHeadlineView(adView.findViewById(q_2.e));
        adView.setBodyView(adView.findViewById(q_2.c));
        adView.setCallToActionView(adView.findViewById(q_2.d));
        adView.setIconView(adView.findViewById(q_2.b));
        if (null != adView.findViewById(q_2.g)) {
            adView.setPriceView(adView.findViewById(q_2.g));
        }
        if (null != adView.findViewById(q_2.h)) {
            adView.setStarRatingView(adView.findViewById(q_2.h));
        }
        if (null != adView.findViewById(q_2.i)) {
            adView.setStoreView(adView.findViewById(q_2.i));
        }
        if (null != adView.findViewById(q_2.a)) {
            adView.setAdvertiserView(adView.findViewById(q_2.a));
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (null != adView.findViewById(q_2.g)) {
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (null != adView.findViewById(q_2.i)) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (null != adView.findViewById(q_2.h)) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }
        if (null != adView.findViewById(q_2.a)) {
            if (nativeAd.getAdvertiser() != null) {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            }
            adView.getAdvertiserView().setVisibility(nativeAd.getAdvertiser() != null ? View.VISIBLE : View.INVISIBLE);
        }

        adView.setNativeAd(nativeAd);

        return inflate;
    }

    private static View createDefaultView(Context context, NativeAd ad) {
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                .withMainBackgroundColor(new ColorDrawable(context.getResources().getColor(p_2.a)))
                .withPrimaryTextTypefaceColor(Color.WHITE)
                .withSecondaryTextTypefaceColor(0xAAFFFFFF)
                .withTertiaryTextTypefaceColor(0xAAFFFFFF)
                .build();

        TemplateView adView = new TemplateView(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(TemplateLayout.ID, adView);

        adView.setStyles(styles);
        adView.setNativeAd(ad);
        return adView;
    }

    protected Object adObject = null;
    protected AdLoader adLoader = null;
    protected d_2 adType = d_2.UNKNOWN;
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
                        getNativeAd().destroy();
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
                if (null == adLoader || adLoader.isLoading()) {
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

    protected synchronized void setAd(d_2 type, Object object) {
        if (null == object) {
            this.adObject = null;
            this.adType = d_2.UNKNOWN;
            return;
        }
        if (object instanceof NativeAd) {
            this.adType = d_2.ADMOB;
        } else {
            this.adType = d_2.UNKNOWN;
        }
        this.adObject = object;
    }
}
