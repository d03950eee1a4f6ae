/*
 * A tick for the splash with an app-open ad. Each run first checks for a ready ad; if one is
 * available it either shows the ad or runs the deferred step, and the loop ends. Otherwise it
 * advances the progress bar randomly and reposts itself. It finishes when ticks or progress run
 * out or the ad load has failed.
 */
package app.selection;

import android.os.Handler;
import android.widget.ProgressBar;

import com.fenralin.pro.AppOpenManager;
import com.fenralin.pro.fragments.SplashWithOpenAdFragment;
import com.fenralin.pro.utils.MiscUtil;

import java.util.Random;

import app.ads.OpenAdCallback;
import app.handlers.ActivityActionTask;
import app.handlers.DeferredActionRunnable;

public final class SplashOpenAdProgressRunnable implements Runnable {
    public final SplashWithOpenAdFragment fragment;
    public final Handler handler;
    public final AppOpenManager appOpenManager;

    public SplashOpenAdProgressRunnable(SplashWithOpenAdFragment fragment, Handler handler, AppOpenManager appOpenManager) {
        this.fragment = fragment;
        this.handler = handler;
        this.appOpenManager = appOpenManager;
    }

    @Override
    public final void run() {
        boolean isAdAvailable;
        if (!SplashWithOpenAdFragment.isActive(fragment) || handler == null) {
            return;
        }
        AppOpenManager manager = appOpenManager;
        if (manager != null) {
            isAdAvailable = manager.isAdAvailable();
        } else {
            isAdAvailable = false;
        }
        // A missing manager counts as a failed load, so the first progress step ends the splash
        // instead of waiting.
        boolean loadFailed = manager != null ? manager.loadFailed : true;
        if (isAdAvailable) {
            fragment.getActivity();
            DeferredActionRunnable deferred = new DeferredActionRunnable(this, 3);
            // When isNoAD holds for the manager's context, the ad is skipped and the deferred step
            // runs directly. If an ad is already showing or is no longer available, a new fetch
            // starts and the deferred step still runs.
            if (!MiscUtil.isNoAD(manager.context)) {
                if (!manager.isShowingAd && manager.isAdAvailable()) {
                    // The callback carries the deferred step so the flow can continue around the
                    // full-screen ad. This path returns without rescheduling.
                    OpenAdCallback callback = new OpenAdCallback(manager, deferred);
                    manager.appOpenAd.setFullScreenContentCallback(callback);
                    manager.appOpenAd.show(manager.currentActivity);
                    return;
                }
                manager.fetchAd();
            }
            deferred.run();
            return;
        }
        SplashWithOpenAdFragment fragment = this.fragment;
        fragment.progressMax--;
        double lastProgress = fragment.progress;
        fragment.progress = (float) (new Random().nextFloat() + 0.5 + lastProgress);
        if (fragment.progress >= ((double) fragment.pbStartup.getMax())) {
            fragment.progress = fragment.pbStartup.getMax();
        }
        // Unlike the tick for the splash without an ad, this does not wait for server readiness. A
        // failed ad load also ends the loop, posting an ActivityActionTask after 200 ms.
        if (fragment.progressMax <= 0 || fragment.progress >= fragment.pbStartup.getMax() || loadFailed) {
            ProgressBar progressBar = fragment.pbStartup;
            progressBar.setProgress(progressBar.getMax());
            this.handler.postDelayed(new ActivityActionTask(this, 3), 200L);
            return;
        }
        this.fragment.pbStartup.setProgress((int) this.fragment.progress);
        this.handler.postDelayed(this, this.fragment.tickIntervalMs);
    }
}
