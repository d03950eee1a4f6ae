/*
 * Keeps one shared interstitial and reloads it after every show or skip. It runs an optional
 * follow-up action after the ad closes or fails to show, or at once when no ad may show. The
 * pending action waits in afterAd between showAdThen and the close or failure callback.
 */
package app.vpn;

import android.app.Activity;

import com.fenralin.pro.utils.MiscUtil;

import adkit.AdUnit;
import adkit.AdUnitListener;
import adkit.InterstitialAdUnit;

/**
 * The main screen's interstitial. With ads off nothing loads or shows, and showAdThen runs its
 * action at once. Each shown ad is stamped as an INTER entry, so RewardManager's INTER limits
 * (8 a day, 1 min apart) apply.
 */
public final class AdCenter implements AdUnitListener {
    public static AdCenter instance;
    public InterstitialAdUnit ad;
    public Runnable afterAd;

    /**
     * Synchronized so that two threads cannot both create an instance.
     */
    public static synchronized AdCenter getInstance() {
        if (instance == null) instance = new AdCenter();
        return instance;
    }

    public void reload() {
        if (MiscUtil.isNoAD(ContextHelper.getInstance().context)) return;
        // A unit that is loading or loaded is kept, so repeated reload calls start at most one
        // request.
        if (ad != null && (ad.isLoading() || ad.isLoaded())) return;
        // The old unit is destroyed before a new one replaces it.
        if (ad != null) ad.destroy();
        ad = new InterstitialAdUnit("ca-app-pub-0000000000000000/0000000005");
        ad.setListener(this);
        ad.load(ContextHelper.getInstance().context);
    }

    public void showAd(Activity activity) {
        showAdThen(activity, null);
    }

    public void showAdThen(Activity activity, Runnable action) {
        RewardManager rewards = RewardManager.getInstance();
        if (MiscUtil.isNoAD(activity) || ad == null || !ad.isLoaded()
                || !rewards.canShow(RewardManager.RewardType.INTER, System.currentTimeMillis())) {
            // The action runs before reload, so callers continue even when no ad is ready or the
            // INTER limit is reached.
            if (action != null) action.run();
            reload();
            return;
        }
        afterAd = action;
        // The entry is recorded before show, so even an ad that then fails to show counts toward
        // the INTER limits.
        rewards.addEntry(RewardManager.RewardType.INTER, 0);
        ad.show(activity);
    }

    private void finishAd() {
        Runnable action = afterAd;
        // afterAd is cleared before the action runs, so a second close or failure callback cannot
        // run the action twice.
        afterAd = null;
        if (action != null) action.run();
        reload();
    }

    @Override
    public void onAdClosed(AdUnit adUnit) {
        finishAd();
    }

    @Override
    public void onAdOpened(AdUnit adUnit) {
    }

    @Override
    public void onAdLoaded(AdUnit adUnit) {
    }

    @Override
    public void onAdFailedToLoad(AdUnit adUnit, Object error) {
    }

    @Override
    public void onAdFailedToShow(AdUnit adUnit, Object error) {
        finishAd();
    }
}
