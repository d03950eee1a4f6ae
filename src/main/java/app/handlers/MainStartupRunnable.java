/*
 * Shared stateless runnable whose run() asks the VpnManager singleton to check the connection.
 */
package app.handlers;

import com.fenralin.pro.activity.MainActivity;

import app.vpn.VpnManager;

public final class MainStartupRunnable implements Runnable {
    public static final MainStartupRunnable INSTANCE = new MainStartupRunnable();

    @Override
    public final void run() {
        VpnManager.getInstance().checkConnection();
    }
}
