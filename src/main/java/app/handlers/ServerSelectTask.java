package app.handlers;

import app.vpn.RewardManager;
import app.vpn.ServerEntry;

import com.fenralin.pro.fragments.ServersFragment;

/**
 * Applies a chosen server on the server list screen, with the entry and speed captured when the
 * task was created.
 */
public final class ServerSelectTask implements Runnable {
    public final ServersFragment activity;
    public final ServerEntry serverInfo;
    public final long speedTest;

    public ServerSelectTask(ServersFragment serversActivity, ServerEntry serverEntry, long speedTest) {
        this.activity = serversActivity;
        this.serverInfo = serverEntry;
        this.speedTest = speedTest;
    }

    @Override
    public final void run() {
        ServersFragment activity = this.activity;
        ServerEntry serverInfo = this.serverInfo;
        // Skipped when the screen is finishing; the VIP stamp is marked before the server is
        // applied.
        if (!activity.isFinishing()) {
            RewardManager.getInstance().markVipStamp();
            activity.selectServer(serverInfo);
        }
    }
}
