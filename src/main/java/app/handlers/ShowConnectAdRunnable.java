/*
 * Delayed step that shows the manager's first-connect ad on the manager's current activity.
 */
package app.handlers;

public final class ShowConnectAdRunnable implements Runnable {
    /**
     * Gives access to the manager, whose activity and firstConnectAd are read when this runs, not
     * when it is posted.
     */
    public final MainAdManager.AdHolder holder;

    public ShowConnectAdRunnable(MainAdManager.AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Skips the ad when the activity is gone or closing, so the ad never shows over a dead
        // screen.
        if (holder.manager.activity == null || holder.manager.activity.isFinishing()) {
            return;
        }
        holder.manager.firstConnectAd.show(holder.manager.activity);
    }
}
