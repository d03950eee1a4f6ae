package app.handlers;

import app.vpn.RewardManager;

import com.fenralin.pro.fragments.ServersFragment;

/**
 * Connects to the auto server of the VIP or free list unless the screen is finishing; the VIP
 * stamp is marked first, and force (the VIP flag) is passed through unchanged.
 */
public final class ServerSetTask implements Runnable {
    public final ServersFragment activity;
    public final boolean force;

    public ServerSetTask(ServersFragment serversActivity, boolean force) {
        this.activity = serversActivity;
        this.force = force;
    }

    @Override
    public final void run() {
        ServersFragment activity = this.activity;
        boolean force = this.force;
        if (!activity.isFinishing()) {
            RewardManager.getInstance().markVipStamp();
            activity.connectToServer(force);
        }
    }
}
