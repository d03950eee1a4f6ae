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
        // an i_2 and call h() only when its C passes c().
        switch (this.type) {
            case 0:
                ServersFetchCallback.RetryListener listener = (ServersFetchCallback.RetryListener) this.target;
                listener.outer.fragment.handler.postDelayed(new ServersReloadRunnable(listener), 20L);
                return;
            default:
                de.blinkt.openvpn.core.i_2 service = (de.blinkt.openvpn.core.i_2) this.target;
                de.blinkt.openvpn.core.g_2.a_2 state = service.C;
                // A null C counts as false, so h() is skipped.
                if (state == null ? false : ((de.blinkt.openvpn.core.c_2) state).c()) {
                    service.h();
                }
                return;
        }
    }
}
