package app.handlers;

import app.vpn.RewardManager;

import com.fenralin.pro.fragments.ServersFragment;

/**
 * Connects to the auto server of the VIP or free list unless the screen is finishing; the VIP
 * stamp is marked first, and force (the VIP flag) is passed through unchanged.
 */
public final class ServerSetTask implements Runnable {
    public final ServersFragment fragment;
    public final boolean force;

    public ServerSetTask(ServersFragment serversFragment, boolean force) {
        this.fragment = serversFragment;
        this.force = force;
    }

    @Override
    public final void run() {
        ServersFragment fragment = this.fragment;
        boolean force = this.force;
        if (!fragment.isFinishing()) {
            RewardManager.getInstance().markVipStamp();
            fragment.connectToServer(force);
        }
    }
}
