/*
 * Handles the outcome of an interstitial load for a mediation adapter. When the ad arrives, it is
 * stored on the adapter, an InterstitialContentListener sharing the same adapter and listener is
 * attached, and then the listener is notified; a LoadAdError is simply passed on.
 */
package ads.mediation.bridge;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class InterstitialLoadListener extends InterstitialAdLoadCallback {

    @VisibleForTesting
    public final AbstractAdViewAdapter adapter;

    @VisibleForTesting
    public final MediationInterstitialListener listener;

    public InterstitialLoadListener(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        this.adapter = abstractAdViewAdapter;
        this.listener = mediationInterstitialListener;
    }

    @Override
    public final void b(Object value) {
        // The loaded ad arrives as Object; anything other than an InterstitialAd throws
        // ClassCastException before the adapter is changed.
        InterstitialAd interstitialAd = (InterstitialAd) value;
        this.adapter.mInterstitialAd = interstitialAd;
        interstitialAd.c(new InterstitialContentListener(this.adapter, this.listener));
        this.listener.n();
    }

    @Override
    public final void a(LoadAdError loadAdError) {
        this.listener.j(loadAdError);
    }
}
