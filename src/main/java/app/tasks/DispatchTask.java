/*
 * Runnable posted for a finished ticker. Every type runs the same branch, which sends the no-ad
 * splash's fragment to the main screen.
 */
package app.tasks;

import app.selection.SplashNoAdProgressRunnable;

/**
 * Step posted by a ticker once it is done. Type 2: the no-ad splash's bar is full and the servers
 * are ready, so the splash hands over to the main screen.
 */
public final class DispatchTask implements Runnable {
    public final Object target;
    public final int type;

    public DispatchTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        // target must be the SplashNoAdProgressRunnable whose fragment is read, or the cast
        // throws.
        switch (type) {
            case 2:
            default:
                ((SplashNoAdProgressRunnable) target).fragment.goToMain();
                break;
        }
    }
}
