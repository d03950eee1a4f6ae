/*
 * Fallback runnable that, for kind 1 only, asks the system to start the engine service with its
 * START_SERVICE action, without binding.
 */
package tasks;

import android.content.Context;
import android.content.Intent;

import app.vpn.VpnManager;
import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Runs when binding the engine service failed. Kind 1 starts the service without binding, so it
 * is at least running for the next bind.
 */
public final class ServiceFallbackTask implements Runnable {
    public final VpnManager manager;
    public final Context context;
    public final int kind;

    public ServiceFallbackTask(VpnManager manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            return;
        }
        try {
            Intent intent = new Intent(context, OpenVPNService.class);
            intent.setAction(OpenVPNService.START_SERVICE);
            context.startService(intent);
        } catch (Throwable ignored) {
        }
    }
}
