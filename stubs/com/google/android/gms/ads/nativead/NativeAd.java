// Stand-in for Google Mobile Ads (not served): a loaded native ad (destroy, advertiser, body, call to
// action, headline, icon, media, price, star rating, store). The stand-in's ad names its ad unit.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public abstract void destroy();

    public abstract String getAdvertiser();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getHeadline();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract String getPrice();

    public abstract Double getStarRating();

    public abstract String getStore();

    /** Tells the loader's listener of a click on the ad. */
    public abstract void performClick();

    public static NativeAd create(Context context, String adUnitId, AdListener listener) {
        return new StandInNativeAd(adUnitId, listener);
    }

    static final class StandInNativeAd extends NativeAd {
        final String adUnitId;
        AdListener listener;
        boolean destroyed = false;

        StandInNativeAd(String adUnitId, AdListener listener) {
            this.adUnitId = adUnitId;
            this.listener = listener;
        }

        @Override public void destroy() { destroyed = true; listener = null; }
        /**
         * Fixed test texts and grey drawables here, unlike the SDK, whose native ad carries the
         * assets its server returned.
         */
        @Override public String getAdvertiser() { return "Test advertiser"; }
        @Override public String getBody() { return "Test ad of unit " + adUnitId; }
        @Override public String getCallToAction() { return "Open"; }
        @Override public String getHeadline() { return "Test ad"; }
        @Override public Image getIcon() {
            return new Image() {
                @Override public Drawable getDrawable() { return new ColorDrawable(Color.GRAY); }
            };
        }
        @Override public MediaContent getMediaContent() { return new MediaContent(new ColorDrawable(Color.LTGRAY)); }
        @Override public String getPrice() { return null; }
        @Override public Double getStarRating() { return null; }
        @Override public String getStore() { return null; }
        @Override public void performClick() {
            if (!destroyed && listener != null) listener.onAdClicked();
        }
    }
}
