/*
 * Callbacks from a full-screen unit. error is whatever the ad SDK or the unit passed, so its type
 * varies.
 */
package adkit;

/**
 * Load and show outcome of a full-screen ad unit.
 */
public interface AdUnitListener {
    void onAdClosed(AdUnit adUnit);

    void onAdOpened(AdUnit adUnit);

    void onAdLoaded(AdUnit adUnit);

    void onAdFailedToLoad(AdUnit adUnit, Object error);

    void onAdFailedToShow(AdUnit adUnit, Object error);
}
