/*
 * Relays native ad callbacks to a MediationNativeListener. Custom template loads and clicks,
 * unified ad loads and the AdListener events each call one listener method, while i() is the one
 * override that calls nothing. Unified ads are wrapped in a NativeAdMapperAdapter and handed on
 * together with the adapter.
 */
package ads.mediation.bridge;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class NativeListenerAdapter extends AdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener, NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener, NativeCustomTemplateAd.OnCustomClickListener {

    @VisibleForTesting
    public final AbstractAdViewAdapter adapter;

    @VisibleForTesting
    public final MediationNativeListener listener;

    public NativeListenerAdapter(AbstractAdViewAdapter abstractAdViewAdapter, MediationNativeListener mediationNativeListener) {
        this.adapter = abstractAdViewAdapter;
        this.listener = mediationNativeListener;
    }

    @Override
    public final void a(NativeCustomTemplateAd nativeCustomTemplateAd, String assetName) {
        this.listener.i(nativeCustomTemplateAd, assetName);
    }

    @Override
    public final void b(UnifiedNativeAd unifiedNativeAd) {
        // A new mapper is built for each loaded ad and copies its assets at this point; the
        // adapter goes first in the call.
        this.listener.p(this.adapter, new NativeAdMapperAdapter(unifiedNativeAd));
    }

    @Override
    public final void c(NativeCustomTemplateAd nativeCustomTemplateAd) {
        this.listener.e(nativeCustomTemplateAd);
    }

    @Override
    public final void f() {
        this.listener.h();
    }

    @Override
    public final void g(LoadAdError loadAdError) {
        this.listener.r(loadAdError);
    }

    @Override
    public final void h() {
        this.listener.s();
    }

    @Override
    public final void i() {
    }

    @Override
    public final void m() {
        this.listener.g();
    }

    @Override
    public final void q() {
        this.listener.o();
    }
}
