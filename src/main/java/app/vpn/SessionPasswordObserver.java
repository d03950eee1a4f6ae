/*
 * A step of a VpnConnectSession, reached through parent.session. Each emitted password starts an
 * ad load whose ConnectStepListener carries this observer, the profile and the password. Only a
 * failure completes the session's pending result here.
 */
package app.vpn;

import de.blinkt.openvpn.VpnProfile;
import app.ads.AdManager;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the auth password and passes it, with the import result, to the ad-load step.
 */
public final class SessionPasswordObserver implements Observer<String> {
    public final VpnConnectSession.ConfigObserver parent;
    public final VpnProfile profile;

    public SessionPasswordObserver(VpnConnectSession.ConfigObserver parent, VpnProfile profile) {
        this.parent = parent;
        this.profile = profile;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(String authPassword) {
        // The context is taken from the session. The profile and password travel in the listener
        // rather than being stored on this observer.
        AdManager.load(parent.session.context, new ConnectStepListener(this, profile, authPassword));
    }

    @Override
    public final void onError(Throwable e) {
        // A password lookup failure ends the attempt with code -3. The config stage uses -2.
        parent.session.pending.complete(new ConnectResult(-3, e.getMessage()));
    }

    @Override
    public final void onComplete() {

    }
}
