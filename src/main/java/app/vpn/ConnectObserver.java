package app.vpn;

import android.content.Context;

import app.ads.AdManager;
import app.config.VpnConfig;
import java.util.Objects;

/**
 * Receives the password string and fetches ads before login. An error completes the reconnect's
 * pending result with code -3.
 */
public final class ConnectObserver implements g9.o_2 {

    public final ReconnectTask parent;
    public final VpnConfig observer;

    public ConnectObserver(ReconnectTask parent, VpnConfig observer) {
        this.parent = parent;
        this.observer = observer;
    }

    @Override
    public final void a(Object o) {
        String str = (String) o;
        Context context = parent.context;
        VpnConfig config = observer;
        AdManager.fetch(context, new ReconnectLoginCallback(this, str, config));
    }

    @Override
    public final void c(Throwable th) {
        // A null th throws NullPointerException here instead of completing pending.
        parent.pending.d(new ConnectResult(-3, ((Throwable) Objects.requireNonNull(th)).getMessage()));
    }

    @Override
    public final void d(h9.b_2 disposable) {
    }

    @Override
    public final void onComplete() {
    }
}
