/*
 * Continues a server change once the auth password is known, building a ConnectionChangeListener
 * from the password and the profile. A password failure instead ends the change task's pending
 * result.
 */
package app.vpn;

import java.util.Objects;

import app.ads.AdManager;
import de.blinkt.openvpn.VpnProfile;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the auth password for an imported profile and passes it, with the profile, to a
 * ConnectionChangeListener through AdManager.
 */
public final class ChangePasswordObserver implements Observer<String> {

    public final ChangeServerTask owner;
    /**
     * The profile already imported by ChangeServerTask.retry, handed on unchanged together with
     * the password.
     */
    public final VpnProfile profile;

    public ChangePasswordObserver(ChangeServerTask task, VpnProfile profile) {
        this.owner = task;
        this.profile = profile;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(String password) {
        AdManager.withListener(this.owner.context, new ConnectionChangeListener(this, this.profile, password));
    }

    @Override
    public final void onError(Throwable error) {
        Objects.requireNonNull(error);
        // A failure completes the owner's pending result with code -3 and the error message.
        this.owner.pending.complete(new ConnectResult(-3, error.getMessage()));
    }

    @Override
    public final void onComplete() {
    }
}
