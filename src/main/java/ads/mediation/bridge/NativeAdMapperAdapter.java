/*
 * Copies the assets of a loaded UnifiedNativeAd into the inherited mapper fields, and construction
 * does all of that work. NativeListenerAdapter builds one of these for each loaded ad.
 */
package ads.mediation.bridge;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.zze;
import com.google.android.gms.ads.formats.zzg;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import nativead.NativeAdImpl;

public final class NativeAdMapperAdapter extends UnifiedNativeAdMapper {
    public NativeAdMapperAdapter(UnifiedNativeAd unifiedNativeAd) {
        this.a = unifiedNativeAd.d();
        // Images and icon are read from NativeAdImpl fields rather than through accessor calls.
        // The ad must therefore be a NativeAdImpl, or a ClassCastException is thrown after field a
        // is already set.
        NativeAdImpl nativeAd = (NativeAdImpl) unifiedNativeAd;
        this.b = nativeAd.images;
        this.c = unifiedNativeAd.b();
        this.d = nativeAd.icon;
        this.e = unifiedNativeAd.c();
        this.f = unifiedNativeAd.a();
        this.g = unifiedNativeAd.f();
        this.h = unifiedNativeAd.g();
        this.i = unifiedNativeAd.e();
        this.k = unifiedNativeAd.i();
        this.m = true;
        this.n = true;
        this.j = unifiedNativeAd.h();
    }

    @Override
    public final void a(View view) {
        if (view instanceof zzg) {
            throw null;
        }
        if (zze.a.get(view) != null) {
            throw null;
        }
    }
}
