/*
 * A tick for the splash that waits on the connect ad. Progress grows randomly on each run. Once
 * servers are loaded or more than 3000 ms of ticks have passed, it checks the ad. It hides the
 * splash when the ad cannot come or attempts run out, and shows the ad when loaded with a
 * BackgroundTask queued. Otherwise it keeps ticking.
 */
package app.selection;

import android.widget.ProgressBar;

import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.fragments.SplashWithAdFragment;

import java.util.Random;

import adkit.AdUnit;
import app.handlers.BackgroundTask;
import app.handlers.MainAdManager;

public final class SplashWithAdProgressRunnable implements Runnable {
    public final SplashWithAdFragment fragment;
    public final MainAdManager adLoader;
    public final int maxAttempts;
    public final MainActivity activity;

    public SplashWithAdProgressRunnable(SplashWithAdFragment fragment, MainAdManager adLoader, int maxAttempts, MainActivity activity) {
        this.fragment = fragment;
        this.adLoader = adLoader;
        this.maxAttempts = maxAttempts;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!SplashWithAdFragment.isFragmentActive(fragment) || fragment.handler == null) {
            return;
        }
        fragment.progressCount++;
        double lastProgress = fragment.progressValue;
        fragment.progressValue = (float) (new Random().nextFloat() + 0.5 + lastProgress);
        if (fragment.progressValue >= fragment.pbStartup.getMax()) {
            fragment.progressValue = fragment.pbStartup.getMax();
        }
        // progressCount times progressIntervalMs estimates the elapsed time. For example, at 500
        // ms per tick the seventh tick gives 3500 and passes the threshold even before servers
        // load.
        if (fragment.serversLoaded || fragment.progressCount * fragment.progressIntervalMs > 3000) {
            boolean giveUp;
            AdUnit connectAd = adLoader.connectAd;
            synchronized (connectAd) {
                giveUp = false;
                // Stop waiting once the ad has a known state and is neither loading nor loaded
                switch (connectAd.state) {
                    case UNKNOWN:
                        break;
                    default:
                        if (connectAd.isLoading()) {
                            break;
                        }
                        giveUp = !connectAd.isLoaded();
                        break;
                }
            }
            // maxAttempts caps the number of ticks, not the time. Either condition hides the
            // splash without showing an ad.
            if (giveUp || fragment.progressCount >= maxAttempts) {
                fragment.hideSplash();
                return;
            }
            if (adLoader.connectAd.isLoaded()) {
                ProgressBar pbStartup = fragment.pbStartup;
                pbStartup.setProgress(pbStartup.getMax());
                BackgroundTask task = new BackgroundTask(this, 1);
                // The task is stored as pendingAction before show is called. If the ad is no
                // longer loaded at that point, the task runs directly here.
                adLoader.pendingAction = task;
                AdUnit ad = adLoader.connectAd;
                if (ad != null && ad.isLoaded()) {
                    adLoader.connectAd.show(activity);
                    return;
                }
                task.run();
                return;
            }
        }
        // Reached while still waiting, either before the threshold or while the ad is UNKNOWN or
        // still loading.
        fragment.pbStartup.setProgress((int) fragment.progressValue);
        fragment.handler.postDelayed(this, fragment.progressIntervalMs);
    }
}
