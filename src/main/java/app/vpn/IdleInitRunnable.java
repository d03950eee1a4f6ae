package app.vpn;

import android.content.Context;
import android.os.Looper;

import java.util.Objects;

/**
 * Defers startup work until the message queue of the thread running this goes idle.
 */
public final class IdleInitRunnable implements Runnable {
    public final VpnManager service;
    public final Context context;

    public IdleInitRunnable(VpnManager vpnService, Context context) {
        this.service = vpnService;
        this.context = context;
    }
    @Override
    public final void run() {
        VpnManager vpnService = service;
        Context context = this.context;
        // A null service fails here rather than later inside the idle handler.
        Objects.requireNonNull(vpnService);
        // The current thread needs a Looper; off such a thread, myQueue fails.
        Looper.myQueue().addIdleHandler(new StartupIdleHandler(vpnService, context));
    }
}
