/*
 * A step of a reconnect. It takes the password from a String stream and starts an ad fetch whose
 * ReconnectLoginCallback carries this observer, the password and the profile. Only onError
 * completes parent.pending here; the success path is left to that callback.
 */
package app.vpn;

import android.content.Context;

import app.ads.AdManager;
import de.blinkt.openvpn.VpnProfile;
import java.util.Objects;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the password string and fetches ads before login. An error completes the reconnect's
 * pending result with code -3.
 */
public final class ReconnectPasswordObserver implements Observer<String> {

    public final ReconnectTask parent;
    public final VpnProfile profile;

    public ReconnectPasswordObserver(ReconnectTask parent, VpnProfile profile) {
        this.parent = parent;
        this.profile = profile;
    }

    @Override
    public final void onNext(String password) {
        Context context = parent.context;
        VpnProfile config = profile;
        // Each emitted password starts its own fetch. The context comes from the parent task and
        // the profile from construction.
        AdManager.fetch(context, new ReconnectLoginCallback(this, password, config));
    }

    @Override
    public final void onError(Throwable error) {
        // A null error throws NullPointerException here instead of completing pending.
        parent.pending.complete(new ConnectResult(-3, Objects.requireNonNull(error).getMessage()));
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onComplete() {
    }
}
