/*
 * Shared factory that returns a new, unloaded interstitial holder on every create call; nothing is
 * cached or reused.
 */
package ads;

/**
 * Makes interstitial holders for an ad unit id.
 */
public final class InterstitialAdFactory {
    public static final InterstitialAdFactory instance = new InterstitialAdFactory();

    public static InterstitialAdFactory getInstance() {
        return instance;
    }

    public InterstitialAdHolder create(String adUnitId) {
        return new InterstitialAdHolder(adUnitId);
    }
}
