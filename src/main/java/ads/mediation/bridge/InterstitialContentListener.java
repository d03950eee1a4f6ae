/*
 * Relays the full-screen content callbacks of a shown interstitial to a
 * MediationInterstitialListener. InterstitialLoadListener attaches one of these to each loaded ad,
 * and each of the two overrides calls one listener method with no arguments.
 */
package ads.mediation.bridge;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class InterstitialContentListener extends FullScreenContentCallback {

    @VisibleForTesting
    public final AbstractAdViewAdapter adapter;

    @VisibleForTesting
    public final MediationInterstitialListener listener;

    public InterstitialContentListener(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        this.adapter = abstractAdViewAdapter;
        this.listener = mediationInterstitialListener;
    }

    @Override
    public final void a() {
        this.listener.m();
    }

    @Override
    public final void d() {
        this.listener.k();
    }
}
