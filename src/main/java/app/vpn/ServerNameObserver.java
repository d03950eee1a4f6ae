package app.vpn;

import java.util.Objects;

import app.common.AdManager;
import app.profile.ConnectionTarget;

/**
 * Receives the server name for an imported target and passes it, with the target, to a
 * ConnectionChangeListener through AdManager.
 */
public final class ServerNameObserver implements g9.o_2 {

    public final VpnConnectTask2 owner;
    public final ConnectionTarget listener;

    public ServerNameObserver(VpnConnectTask2 vpnConnectTask2, ConnectionTarget connectionTarget) {
        this.owner = vpnConnectTask2;
        this.listener = connectionTarget;
    }

    @Override
    public final void d(h9.b_2 disposable) {
    }

    @Override
    public final void a(Object o) {
        String s = (String) o;
        AdManager.withListener(this.owner.context, new ConnectionChangeListener(this, this.listener, s));
    }

    @Override
    public final void c(Throwable th) {
        Objects.requireNonNull(th);
        // A failure completes the owner's pending result with code -3 and the error message.
        this.owner.pending.d(new ConnectResult(-3, th.getMessage()));
    }

    @Override
    public final void onComplete() {
    }
}
