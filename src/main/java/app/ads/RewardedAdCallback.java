/*
 * Callbacks relayed by the app.ads RewardedAdHolder. Errors are an ad SDK error or an Exception,
 * hence Object.
 */
package app.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Load and show outcome of one RewardedAdHolder.
 */
public interface RewardedAdCallback {
    void onLoaded();

    void onLoadError(Object error);

    void onShown();

    void onShowError(Object error);

    void onDismissed();

    void onRewarded(RewardItem reward);
}
