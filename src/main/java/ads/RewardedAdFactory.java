/*
 * Shared factory that returns a new, unloaded rewarded ad holder for each ad unit id it is given.
 */
package ads;

/**
 * Makes rewarded ad holders for an ad unit id.
 */
public final class RewardedAdFactory {
    public static final RewardedAdFactory instance = new RewardedAdFactory();

    public static RewardedAdFactory getInstance() {
        return instance;
    }

    public RewardedAdHolder create(String adUnitId) {
        return new RewardedAdHolder(adUnitId);
    }
}
