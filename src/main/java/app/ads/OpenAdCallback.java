/*
 * Keeps the app-open manager's fields in step with the ad's screen time. Both exits run the same
 * steps, so next runs exactly once whether the ad closed or never showed.
 */
package app.ads;

import com.fenralin.pro.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Show callback of the app-open ad shown from the splash. The shown ad is used up; after it closes,
 * or fails to show, a new one is loaded and the splash's next step runs.
 */
public final class OpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;
    public final Runnable next;

    public OpenAdCallback(AppOpenManager manager, Runnable next) {
        this.manager = manager;
        this.next = next;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        manager.isShowingAd = true;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        // The used ad is cleared and isShowingAd reset before loadAd and next run, so neither of
        // them sees the old ad or a stale showing flag.
        manager.loadAd();
        next.run();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        manager.loadAd();
        next.run();
    }
}
