// Stand-in for Google Mobile Ads (not served): a loaded native ad, under the short method names the
// app calls (a() destroy, b() advertiser, c() body, d() call to action, e() headline, f() icon,
// g() media, h() price, i() star rating, j() store). The stand-in's ad names its ad unit.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void a(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable a();
    }

    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract Image f();

    public abstract MediaContent g();

    public abstract String h();

    public abstract Double i();

    public abstract String j();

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

        @Override public void a() { destroyed = true; listener = null; }
        @Override public String b() { return "Test advertiser"; }
        @Override public String c() { return "Test ad of unit " + adUnitId; }
        @Override public String d() { return "Open"; }
        @Override public String e() { return "Test ad"; }
        @Override public Image f() {
            return new Image() {
                @Override public Drawable a() { return new ColorDrawable(Color.GRAY); }
            };
        }
        @Override public MediaContent g() { return new MediaContent(new ColorDrawable(Color.LTGRAY)); }
        @Override public String h() { return null; }
        @Override public Double i() { return null; }
        @Override public String j() { return null; }
        @Override public void performClick() {
            if (!destroyed && listener != null) listener.S();
        }
    }
}
