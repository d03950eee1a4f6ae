package app.vpn;

import android.os.SystemClock;

/**
 * Watches a connect attempt. On each item, if the VPN is still connecting or in error past the
 * owner's createTime limit, it sends logs and stops the VPN.
 */
public final class ConnectTimeoutObserver implements g9.o_2 {

    public final ServerNameObserver parent;

    public ConnectTimeoutObserver(ServerNameObserver serverNameObserver) {
        this.parent = serverNameObserver;
    }

    @Override
    public final void a(Object o) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        VpnState state = VpnManager.getInstance().getCurrentState().state;
        if (state.equals(VpnState.CONNECTING) || state.equals(VpnState.ERROR)) {
            // createTime is set from SystemClock.elapsedRealtime in retry, so this difference and
            // the limit of 20 are both in milliseconds.
            if (elapsedRealtime - this.parent.owner.createTime > 20) {
                this.parent.owner.sendLogs(false);
                this.parent.owner.stopVpn(false);
            }
        }
    }

    @Override
    public final void c(Throwable th) {
    }

    @Override
    public final void d(h9.b_2 disposable) {
    }

    @Override
    public final void onComplete() {
    }
}
