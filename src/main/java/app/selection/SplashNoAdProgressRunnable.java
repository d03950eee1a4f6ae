/*
 * A self-rescheduling tick for the progress bar of the splash without an ad. Each run spends one
 * of the fragment's remaining ticks, advances progress and reposts itself until it can finish.
 */
package app.selection;

import android.os.Handler;
import android.widget.ProgressBar;

import com.fenralin.pro.fragments.SplashWithoutAdFragment;

import java.util.Random;

import app.tasks.DispatchTask;

public final class SplashNoAdProgressRunnable implements Runnable {
    public final SplashWithoutAdFragment fragment;
    public final Handler handler;

    public SplashNoAdProgressRunnable(SplashWithoutAdFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Returning here without reposting ends the tick loop.
        if (!SplashWithoutAdFragment.isActive(fragment) || handler == null || fragment.navigated) {
            return;
        }
        fragment.progressMax--;
        double lastProgress = fragment.progress;
        // nextFloat gives 0 to under 1, so each tick adds 0.5 to under 1.5. For example, 10.0
        // becomes between 10.5 and 11.5, then is clamped to the bar's max.
        fragment.progress = (float) (new Random().nextFloat() + 0.5 + lastProgress);
        if (fragment.progress >= ((double) fragment.pbStartup.getMax())) {
            fragment.progress = fragment.pbStartup.getMax();
        }
        // Finish only once the progress has run out and the servers are ready
        if ((fragment.progressMax <= 0 || fragment.progress >= fragment.pbStartup.getMax()) && fragment.serversReady) {
            ProgressBar progressBar = fragment.pbStartup;
            progressBar.setProgress(progressBar.getMax());
            // Shows the bar full, then runs a DispatchTask 200 ms later instead of reposting this
            // runnable.
            handler.postDelayed(new DispatchTask(this, 2), 200);
            return;
        }
        fragment.pbStartup.setProgress((int) fragment.progress);
        handler.postDelayed(this, fragment.tickIntervalMs);
    }
}
