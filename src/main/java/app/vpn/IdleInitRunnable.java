/*
 * When run, queues a StartupIdleHandler for the given manager and context on the current thread's
 * message queue, so the startup work waits until that queue goes idle.
 */
package app.vpn;

import android.content.Context;
import android.os.Looper;

import java.util.Objects;

public final class IdleInitRunnable implements Runnable {
    public final VpnManager manager;
    public final Context context;

    public IdleInitRunnable(VpnManager vpnManager, Context context) {
        this.manager = vpnManager;
        this.context = context;
    }
    @Override
    public final void run() {
        VpnManager vpnManager = manager;
        Context context = this.context;
        // A null manager fails here rather than later inside the idle handler.
        Objects.requireNonNull(vpnManager);
        // Looper.myQueue needs a Looper on the calling thread, so this runnable must run on a
        // looper thread such as the main thread.
        Looper.myQueue().addIdleHandler(new StartupIdleHandler(vpnManager, context));
    }
}
