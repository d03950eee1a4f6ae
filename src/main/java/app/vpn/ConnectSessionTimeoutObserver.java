/*
 * Watchdog for one connect session, reached through owner.parent.session. Every tick of a Long
 * stream reads the global VpnManager state and ends the session if it has been CONNECTING or ERROR
 * for over 25000. If the tick stream fails, the session ends the same way, with its own log line.
 * The subscription is never disposed here, so ticks keep being checked after a stop.
 */
package app.vpn;

import android.os.SystemClock;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Checks on each tick whether this session is still connecting or in error past its age limit. If
 * so, it sends logs and stops the VPN.
 */
public final class ConnectSessionTimeoutObserver implements Observer<Long> {
    public final SessionPasswordObserver owner;

    public ConnectSessionTimeoutObserver(SessionPasswordObserver owner) {
        this.owner = owner;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    /**
     * A failure of the tick source ends the session the same way a timeout does.
     */
    @Override
    public final void onError(Throwable e) {
        de.blinkt.openvpn.core.VpnStatus.logError("Unknown Error :" + e.getMessage());
        owner.parent.session.sendLogs(false);
        owner.parent.session.stopVpn(false);
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onNext(Long aLong) {
        // Worked example: createTime 40000 and now 65500 differ by 25500, so a CONNECTING or ERROR
        // state is stopped. A CONNECTED state is never stopped here, whatever its age.
        final long now = SystemClock.elapsedRealtime();
        final VpnState currentState = VpnManager.getInstance().getCurrentState().state;
        // Age is measured from createTime. startConnection resets it on every attempt, so each
        // retry gets its own window.
        if ((currentState.equals(VpnState.CONNECTING) || currentState.equals(VpnState.ERROR)) && now - owner.parent.session.createTime > 25000) {
            // Same order as onError: the engine log line first, then send logs, then stop, all
            // with false.
            de.blinkt.openvpn.core.VpnStatus.logError("Time out : connecting > 25s");
            owner.parent.session.sendLogs(false);
            owner.parent.session.stopVpn(false);
        }
    }
}
