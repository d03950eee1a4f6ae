package app.handlers;

public final class DelayedActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DelayedActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Type 0 expects a RetryListener and posts a server reload 20 ms later. Other types expect
        // an OpenVpnManagementThread and call resume() only when its pauseCallback passes shouldBeRunning().
        switch (this.type) {
            case 0:
                ServersFetchCallback.RetryListener listener = (ServersFetchCallback.RetryListener) this.target;
                listener.outer.fragment.handler.postDelayed(new ServersReloadRunnable(listener), 20L);
                return;
            default:
                de.blinkt.openvpn.core.OpenVpnManagementThread service = (de.blinkt.openvpn.core.OpenVpnManagementThread) this.target;
                de.blinkt.openvpn.core.OpenVPNManagement.PausedStateCallback state = service.pauseCallback;
                // A null pauseCallback counts as false, so resume() is skipped.
                if (state == null ? false : ((de.blinkt.openvpn.core.DeviceStateReceiver) state).shouldBeRunning()) {
                    service.resume();
                }
                return;
        }
    }
}
