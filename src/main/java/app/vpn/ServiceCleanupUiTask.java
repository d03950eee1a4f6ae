/*
 * Each run builds a new ServiceCleanupTask from the same manager and context and runs it in place.
 * The serviceBound check therefore happens on whichever thread runs this task.
 */
package app.vpn;

import android.content.Context;

/**
 * The UI-thread form of ServiceCleanupTask.
 */
public final class ServiceCleanupUiTask implements Runnable {
    public final VpnManager manager;
    public final Context context;

    public ServiceCleanupUiTask(VpnManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        new ServiceCleanupTask(manager, context).run();
    }
}
