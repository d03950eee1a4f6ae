/*
 * Binds OpenVPNService for the owning VpnManager, recording the bind result in the owner's
 * serviceBound flag and then showing a notification built from the i7 and i5 strings.
 */
package app.vpn;

import android.content.Context;
import android.content.Intent;

import com.fenralin.pro.R;

import de.blinkt.openvpn.core.OpenVPNService;
import helpers.NotificationUtil;
import tasks.ServiceFallbackTask;

import java.util.Objects;

public final class ServiceStarter implements Runnable {
    public final Context context;
    public final VpnManager owner;

    public ServiceStarter(VpnManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    private void startVpnService(Context context) {
        try {
            Intent intent = new Intent(context, OpenVPNService.class);
            intent.setAction("de.blinkt.openvpn.START_SERVICE");
            owner.serviceBound = context.bindService(intent, owner.serviceConnection, Context.BIND_AUTO_CREATE);
            NotificationUtil.show(context, context.getString(R.string.i7),
                    context.getString(R.string.i5));
        } catch (Throwable e) {
            // Any throwable hands the start over to ServiceFallbackTask on a new thread, including
            // one thrown by the notification after a successful bind.
            new Thread(new ServiceFallbackTask(owner, context, 1)).start();
        }
    }

    @Override
    public final void run() {
        Objects.requireNonNull(owner);
        startVpnService(context);
    }
}
