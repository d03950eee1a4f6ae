/*
 * What a screen hears from an interstitial holder. error is either an ad SDK error or a plain
 * string, hence Object.
 */
package ads;

/**
 * Load and show outcome of an interstitial, as the screens take it.
 */
public interface InterstitialAdListener {
    void onAdLoaded(InterstitialAdHolder ad);

    void onAdFailedToLoad(InterstitialAdHolder ad, Object error);

    void onAdShown(InterstitialAdHolder ad);

    void onAdFailedToShow(InterstitialAdHolder ad, Object error);

    void onAdClosed(InterstitialAdHolder ad);
}
