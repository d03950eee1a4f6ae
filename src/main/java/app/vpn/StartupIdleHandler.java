/*
 * Defers starting the VPN service until the main message queue is idle. queueIdle hands a
 * ServiceStarter to VpnManager's connect executor and returns false, which removes the handler, so
 * it runs once.
 */
package app.vpn;

import android.content.Context;
import android.os.MessageQueue;

import java.util.Objects;

public final class StartupIdleHandler implements MessageQueue.IdleHandler {

    public final VpnManager manager;
    public final Context context;

    public StartupIdleHandler(VpnManager vpnManager, Context context) {
        this.manager = vpnManager;
        this.context = context;
    }

    @Override
    public final boolean queueIdle() {
        VpnManager vpnManager = this.manager;
        Context context = this.context;
        Objects.requireNonNull(vpnManager);
        VpnManager.connectExecutor.execute(new ServiceStarter(vpnManager, context));
        return false;
    }
}
