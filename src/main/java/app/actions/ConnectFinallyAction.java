/*
 * Plain Rx Action holding a manager reference; running it calls clearPending on that manager, with
 * no other effect.
 */
package app.actions;

import app.vpn.VpnManager;

import io.reactivex.functions.Action;

/**
 * Runs when a connect attempt ends, however it ends: the manager forgets the attempt.
 */
public final class ConnectFinallyAction implements Action {
    public final VpnManager manager;

    public ConnectFinallyAction(VpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.clearPending();
    }
}
