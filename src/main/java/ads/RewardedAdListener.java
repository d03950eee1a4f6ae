/*
 * What a screen hears from a rewarded holder, including the earned reward item. Errors are an SDK
 * error or a string, hence Object.
 */
package ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Load and show outcome of a rewarded ad, as the screens take it.
 */
public interface RewardedAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(Object error);

    void onAdShown();

    void onAdFailedToShow(Object error);

    void onUserEarnedReward(RewardItem reward);

    void onAdClosed();
}
