package app.handlers;

import app.vpn.RewardManager;

import com.fenralin.pro.activity.ServersActivity;

/**
 * Refreshes the server list unless the screen is finishing; the VIP stamp is marked first, and
 * force is passed through unchanged.
 */
public final class ServerSetTask implements Runnable {
    public final ServersActivity activity;
    public final boolean force;

    public ServerSetTask(ServersActivity serversActivity, boolean force) {
        this.activity = serversActivity;
        this.force = force;
    }

    @Override
    public final void run() {
        ServersActivity activity = this.activity;
        boolean force = this.force;
        int i = ServersActivity.FLAG_NONE;
        if (!activity.isFinishing()) {
            RewardManager.getInstance().markVipStamp();
            activity.refreshServers(force);
        }
    }
}
