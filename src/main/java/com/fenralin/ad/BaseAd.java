/*
 * Base type for a loadable native ad, plus the ways to turn a loaded NativeAd into a View.
 * Subclasses implement load and createView, store their result through setAd, which derives adType
 * from the object's class, and signal completion through readyState and listener. AdViewFactory
 * lets callers choose the rendering: the template-based default, or createLayoutFactory, which
 * binds a NativeAd into an inflated layout that must contain an ad_view NativeAdView. Methods that
 * read or change the stored ad are synchronized on the instance.
 */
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
import com.fenralin.pro.R;

public abstract class BaseAd {

    public interface AdViewFactory {
        View create(Context context, NativeAd nativeAd);
    }

    /**
     * defaultViewFactory renders through createDefaultView; layoutViewFactory binds into
     * R.layout.ad_native_default.
     */
    public static AdViewFactory defaultViewFactory = (context, ad) -> createDefaultView(context, ad);
    public static AdViewFactory layoutViewFactory = createLayoutFactory(R.layout.ad_native_default);

    /**
     * layoutId is captured, and each create call inflates a fresh copy of that layout.
     */
    public static AdViewFactory createLayoutFactory(int layoutId) {
        return (context, ad) -> bindNativeAdView(layoutId, context, ad);
    }

    /**
     * The headline, body, call-to-action and icon views must be in the layout, while price, stars,
     * store and advertiser are bound only when their id is found. Each asset the ad lacks is
     * hidden with GONE, except the advertiser, which is set INVISIBLE so it keeps its space.
     */
    private static View bindNativeAdView(int layoutId, Context context, NativeAd nativeAd) {
        // Inflated with no parent, so the caller is responsible for attaching the returned root.
        View rootView = LayoutInflater.from(context).inflate(layoutId, null);
        NativeAdView adView = rootView.findViewById(R.id.ad_view);

        // Set the media view
        if (null != adView.findViewById(R.id.ad_media)) {
            // A media view is registered and given content only when the layout has ad_media.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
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

        if (null != adView.findViewById(R.id.ad_price)) {
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (null != adView.findViewById(R.id.ad_store)) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (null != adView.findViewById(R.id.ad_stars)) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }
        if (null != adView.findViewById(R.id.ad_advertiser)) {
            if (nativeAd.getAdvertiser() != null) {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            }
            adView.getAdvertiserView().setVisibility(nativeAd.getAdvertiser() != null ? View.VISIBLE : View.INVISIBLE);
        }

        // The ad is attached only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);

        return rootView;
    }

    /**
     * Primary text is opaque white; 0xAAFFFFFF is white in ARGB with alpha 0xAA, about 67%
     * opacity.
     */
    private static View createDefaultView(Context context, NativeAd ad) {
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                .withMainBackgroundColor(new ColorDrawable(context.getResources().getColor(R.color.ad_background)))
                .withPrimaryTextTypefaceColor(Color.WHITE)
                .withSecondaryTextTypefaceColor(0xAAFFFFFF)
                .withTertiaryTextTypefaceColor(0xAAFFFFFF)
                .build();

        TemplateView adView = new TemplateView(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The template layout is inflated into the TemplateView before styles and the ad are
        // applied.
        inflater.inflate(TemplateLayout.ID, adView);

        adView.setStyles(styles);
        adView.setNativeAd(ad);
        return adView;
    }

    /**
     * adObject holds the loaded NativeAd or null, and setAd keeps adType in step with it.
     */
    protected Object adObject = null;
    protected AdLoader adLoader = null;
    protected AdType adType = AdType.UNKNOWN;
    public NativeAdListener listener;

    /**
     * A CompletableFuture ignores any completion after the first, so this keeps the outcome of the
     * first load on this instance.
     */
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

    /**
     * An ADMOB ad is destroyed, exceptions from that call are swallowed, and adObject is then
     * cleared. An UNKNOWN type returns early without clearing, and adType is never changed here.
     */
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

    /**
     * Ready means an ADMOB type with a loader that exists and is not loading; whether adObject is
     * set is not checked.
     */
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

    /**
     * A null object resets the ad to UNKNOWN whatever type is passed. For a non-null object the
     * type argument is ignored and derived with instanceof, so setAd(ADMOB, "x") stores the type
     * UNKNOWN.
     */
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
