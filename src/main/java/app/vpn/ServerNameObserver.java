package app.vpn;

import java.util.Objects;

import app.ads.AdManager;
import de.blinkt.openvpn.VpnProfile;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the server name for an imported target and passes it, with the target, to a
 * ConnectionChangeListener through AdManager.
 */
public final class ServerNameObserver implements Observer<String> {

    public final ChangeServerTask owner;
    public final VpnProfile listener;

    public ServerNameObserver(ChangeServerTask task, VpnProfile connectionTarget) {
        this.owner = task;
        this.listener = connectionTarget;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(String o) {
        String s = (String) o;
        AdManager.withListener(this.owner.context, new ConnectionChangeListener(this, this.listener, s));
    }

    @Override
    public final void onError(Throwable th) {
        Objects.requireNonNull(th);
        // A failure completes the owner's pending result with code -3 and the error message.
        this.owner.pending.complete(new ConnectResult(-3, th.getMessage()));
    }

    @Override
    public final void onComplete() {
    }
}
