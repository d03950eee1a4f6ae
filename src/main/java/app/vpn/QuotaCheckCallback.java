/*
 * invoke does no work itself. Each call builds a new DeferredActionRunnable from this callback
 * with the argument 2 and hands it to the shared VpnManager.connectExecutor, so repeated calls
 * queue repeated tasks.
 */
package app.vpn;

import app.handlers.DeferredActionRunnable;

/**
 * Registry callback. The work goes to connectExecutor, off the ticker thread and its lock.
 */
public final class QuotaCheckCallback implements CallbackRegistry.Callback {
    public final VpnManager vpnManager;

    public QuotaCheckCallback(VpnManager manager) {
        this.vpnManager = manager;
    }

    @Override
    public void invoke() {
        VpnManager.connectExecutor.execute(new DeferredActionRunnable(this, 2));
    }
}
