/*
 * Runnable that pairs a MainAdManager with the follow-up action to run after an interstitial.
 */
package tasks;

import app.handlers.MainAdManager;

/**
 * The step after the connect interstitial: it runs once, whether the ad was shown or skipped, and
 * clears the pending hook so a later close runs nothing twice.
 */
public final class AdFollowUpTask implements Runnable {
    public final MainAdManager manager;
    public final Runnable action;

    public AdFollowUpTask(MainAdManager manager, Runnable action) {
        this.manager = manager;
        this.action = action;
    }

    @Override
    public final void run() {
        // Cleared before the action runs, so a hook that the action sets anew survives.
        manager.pendingConnect = null;
        action.run();
    }
}
