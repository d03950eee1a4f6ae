/*
 * Polls the VPN state on every tick of a Long stream and gives up on a connect attempt that has
 * been CONNECTING or ERROR for too long, measured against the createTime of parent's owner.
 * onSubscribe keeps no Disposable, so this observer cannot cancel the ticks itself, and onError
 * and onComplete do nothing.
 */
package app.vpn;

import android.os.SystemClock;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Watches a connect attempt. On each item, if the VPN is still connecting or in error past the
 * owner's createTime limit, it sends logs and stops the VPN.
 */
public final class ChangeServerTimeoutObserver implements Observer<Long> {

    public final ChangePasswordObserver parent;

    public ChangeServerTimeoutObserver(ChangePasswordObserver passwordObserver) {
        this.parent = passwordObserver;
    }

    @Override
    public final void onNext(Long tick) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        VpnState state = VpnManager.getInstance().getCurrentState().state;
        if (state.equals(VpnState.CONNECTING) || state.equals(VpnState.ERROR)) {
            // createTime is set from SystemClock.elapsedRealtime in retry, so this difference and
            // the limit of 25 s are both in milliseconds.
            if (elapsedRealtime - this.parent.owner.createTime > 25000) {
                // Logs are sent before the stop, both with false. A later tick that still sees
                // CONNECTING or ERROR past the limit makes both calls again.
                this.parent.owner.sendLogs(false);
                this.parent.owner.stopVpn(false);
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onComplete() {
    }
}
