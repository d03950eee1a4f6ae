/*
 * Listener attached to MainAdManager's connect interstitial. A load success or failure completes
 * firstConnectSignal with TRUE or FALSE, and runAfterConnectAd waits on that signal. Closing the
 * ad or failing to show it runs pendingConnect, so the follow-up task continues either way.
 * Completing the same future a second time has no effect.
 */
package app.handlers;

import adkit.AdUnit;
import adkit.AdUnitListener;

public final class InterstitialAdListener implements AdUnitListener {
    public final MainAdManager manager;

    public InterstitialAdListener(MainAdManager mainAdManager) {
        this.manager = mainAdManager;
    }
    @Override
    public final void onAdClosed(AdUnit adUnit) {
        RunnableWrapper runnableWrapper = manager.pendingConnect;
        if (runnableWrapper != null) {
            runnableWrapper.run();
        }
    }

    @Override
    public final void onAdOpened(AdUnit adUnit) {
    }

    @Override
    public final void onAdLoaded(AdUnit adUnit) {
        manager.firstConnectSignal.complete(Boolean.TRUE);
    }

    @Override
    public final void onAdFailedToLoad(AdUnit adUnit, Object error) {
        manager.firstConnectSignal.complete(Boolean.FALSE);
    }

    @Override
    public final void onAdFailedToShow(AdUnit adUnit, Object error) {
        RunnableWrapper runnableWrapper = manager.pendingConnect;
        if (runnableWrapper != null) {
            runnableWrapper.run();
        }
    }
}
