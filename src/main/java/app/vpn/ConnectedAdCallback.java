/*
 * invoke does no work itself. Each call builds a new ActivityActionTask from this callback with
 * the argument 2 and hands it to the shared VpnManager.connectExecutor, so repeated calls queue
 * repeated tasks.
 */
package app.vpn;

import app.handlers.ActivityActionTask;

/**
 * Registry callback. The work goes to connectExecutor, off the ticker thread and its lock.
 */
public final class ConnectedAdCallback implements CallbackRegistry.Callback {

    public final VpnManager manager;

    public ConnectedAdCallback(VpnManager manager) {
        this.manager = manager;
    }

    @Override
    public final void invoke() {
        VpnManager.connectExecutor.execute(new ActivityActionTask(this, 2));
    }
}
