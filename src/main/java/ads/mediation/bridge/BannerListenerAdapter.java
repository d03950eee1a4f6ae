/*
 * Relays banner ad callbacks to a MediationBannerListener. Each override calls exactly one
 * listener method and passes its arguments on unchanged, so nothing is kept between calls.
 */
package ads.mediation.bridge;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class BannerListenerAdapter extends AdListener implements AppEventListener, zza {

    @VisibleForTesting
    public final AbstractAdViewAdapter adapter;

    @VisibleForTesting
    public final MediationBannerListener listener;

    public BannerListenerAdapter(AbstractAdViewAdapter abstractAdViewAdapter, MediationBannerListener mediationBannerListener) {
        this.adapter = abstractAdViewAdapter;
        this.listener = mediationBannerListener;
    }

    @Override
    public final void f() {
        this.listener.a();
    }

    @Override
    public final void g(LoadAdError loadAdError) {
        this.listener.f(loadAdError);
    }

    @Override
    public final void i() {
        this.listener.c();
    }

    @Override
    public final void m() {
        this.listener.b();
    }

    @Override
    public final void q() {
        this.listener.q();
    }

    @Override
    public final void u(String name, String data) {
        this.listener.d(name, data);
    }
}
