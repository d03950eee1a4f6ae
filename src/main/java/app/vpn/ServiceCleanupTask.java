/*
 * Stops OpenVPNService through the given context. manager.serviceBound is checked only when the
 * task runs, not when it is queued. Any Throwable from stopService is caught and dropped, so
 * running the task never throws and a failed stop leaves no trace.
 */
package app.vpn;

import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Runs after stopVpn: stops the engine service, which nothing is bound to any more.
 */
public final class ServiceCleanupTask implements Runnable {
    public final VpnManager manager;
    public final Context context;

    public ServiceCleanupTask(VpnManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        // A bind made since the stop keeps the service.
        if (manager.serviceBound) {
            return;
        }
        try {
            context.stopService(new Intent(context, OpenVPNService.class));
        } catch (Throwable ignored) {
        }
    }
}
