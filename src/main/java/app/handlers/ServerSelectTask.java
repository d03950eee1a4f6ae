/*
 * Runnable that selects a given server entry on the servers screen and marks the VIP stamp first;
 * it does nothing if the screen is finishing.
 */
package app.handlers;

import app.vpn.RewardManager;
import app.vpn.ServerEntry;

import com.fenralin.pro.fragments.ServersFragment;

public final class ServerSelectTask implements Runnable {
    public final ServersFragment fragment;
    public final ServerEntry serverInfo;
    public final long speedTest;

    public ServerSelectTask(ServersFragment serversFragment, ServerEntry serverEntry, long speedTest) {
        this.fragment = serversFragment;
        this.serverInfo = serverEntry;
        this.speedTest = speedTest;
    }

    @Override
    public final void run() {
        ServersFragment fragment = this.fragment;
        ServerEntry serverInfo = this.serverInfo;
        // Skipping on finish keeps a delayed post from acting on a screen that is closing.
        if (!fragment.isFinishing()) {
            RewardManager.getInstance().markVipStamp();
            fragment.selectServer(serverInfo);
        }
    }
}
