package app.vpn;

import app.handlers.DeferredActionRunnable;

/**
 * Registry callback. The work goes to connectExecutor, off the ticker thread and its lock.
 */
public final class ConnectRetryCallback implements CallbackRegistry.Callback {
    public final VpnManager manager;

    public ConnectRetryCallback(VpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void invoke() {
        VpnManager.connectExecutor.execute(new DeferredActionRunnable(this, 2));
    }
}
