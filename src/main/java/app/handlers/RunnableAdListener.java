/*
 * Ad listener that runs MainAdManager's pendingAction when an ad closes or fails to show, and
 * ignores open and load events. pendingAction is read when the callback fires, so a null value at
 * that moment means nothing runs.
 */
package app.handlers;

import adkit.AdUnit;
import adkit.AdUnitListener;

public final class RunnableAdListener implements AdUnitListener {
    public final MainAdManager manager;

    public RunnableAdListener(MainAdManager mainAdManager) {
        this.manager = mainAdManager;
    }

    @Override
    public final void onAdClosed(AdUnit adUnit) {
        Runnable runnable = manager.pendingAction;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void onAdOpened(AdUnit adUnit) {
    }

    @Override
    public final void onAdLoaded(AdUnit adUnit) {
    }

    @Override
    public final void onAdFailedToLoad(AdUnit adUnit, Object error) {
    }

    @Override
    public final void onAdFailedToShow(AdUnit adUnit, Object error) {
        Runnable runnable = manager.pendingAction;
        if (runnable != null) {
            runnable.run();
        }
    }
}
