/*
 * Shared stateless runnable that stores tip_optimization as true in Prefs each time it runs.
 */
package app.handlers;

import com.fenralin.pro.activity.MainActivity;

import prefs.Prefs;

public final class TipOptimizationRunnable implements Runnable {
    public static final TipOptimizationRunnable INSTANCE = new TipOptimizationRunnable();

    @Override
    public final void run() {
        Prefs.putBoolean("tip_optimization", true);
    }
}
