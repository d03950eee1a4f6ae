/*
 * Singleton that logs ad events together with the page they happened on, and gates the connect
 * interstitial.
 */
package adkit;

import com.fenralin.pro.utils.MiscUtil;

import app.vpn.RewardManager;

/**
 * Reports ad moments and decides whether the connect interstitial may show: the first one always
 * may, later ones follow the INTER limits of RewardManager.
 */
public final class AdTracker {
    public static final AdTracker INSTANCE = new AdTracker();

    public void report(AdEvent event, String page) {
        MiscUtil.logFAEvent("ad_event", "name", event.name(), "page", page);
    }

    public boolean shouldShowConnectAd(boolean firstAdShown) {
        if (!firstAdShown) {
            return true;
        }
        // The current wall-clock time is passed in, so the limit check follows the device clock.
        return RewardManager.getInstance().canShow(RewardManager.RewardType.INTER, System.currentTimeMillis());
    }
}
