/*
 * Reports the result of a server-change connect as one Boolean on an RxJava emitter. A result with
 * code 0 emits true, completes and logs the time elapsed since the owner's startTime. Any other
 * code, or an upstream error, emits an error instead, stops the VPN and sends logs. Nothing
 * happens once the emitter is disposed.
 */
package app.vpn;

import android.os.SystemClock;

import com.fenralin.pro.utils.MiscUtil;

import java.util.Objects;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ChangeResultObserver implements Observer<ConnectResult> {

    public final ObservableEmitter<Boolean> callbackState;
    public final ChangeServerTask owner;

    public ChangeResultObserver(ObservableEmitter<Boolean> emitter, ChangeServerTask task) {
        this.callbackState = emitter;
        this.owner = task;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(ConnectResult connectResult) {
        // A disposed emitter means no one is waiting, so the result is dropped without logging,
        // stopping the VPN or sending logs.
        if (!this.callbackState.isDisposed()) {
            if (connectResult.code == 0) {
                this.callbackState.onNext(Boolean.TRUE);
                this.callbackState.onComplete();
                ChangeServerTask.logTiming(this.owner, "change_succ", SystemClock.elapsedRealtime() - this.owner.startTime);
                return;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime() - this.owner.startTime;
            // On the owner's first attempt a failure is logged twice, as first_change_fail and as
            // change_fail, each with the endpoint key, elapsed milliseconds, code and message.
            if (this.owner.firstAttempt) {
                MiscUtil.logFAEvent("first_change_fail", "name", VpnSelection.endpointKey(this.owner.profile), "time", elapsedRealtime,
                        "code", connectResult.code + "", "message", connectResult.message);
            }
            MiscUtil.logFAEvent("change_fail", "name", VpnSelection.endpointKey(this.owner.profile), "time", elapsedRealtime,
                    "code", connectResult.code + "", "message", connectResult.message);
            // Downstream only sees this generic exception; the real code and message survive only
            // in the analytics events and the VPN log line.
            this.callbackState.onError(new Exception("some error happen when connect"));
            de.blinkt.openvpn.core.VpnStatus.logError("[CHANGE]" + connectResult.message);
            this.owner.stopVpn(true);
            this.owner.sendLogs(true);
        }
    }

    @Override
    public final void onError(Throwable error) {
        Objects.requireNonNull(error);
        if (!this.callbackState.isDisposed()) {
            this.owner.stopVpn(true);
            ChangeServerTask.logTiming(this.owner, "change_fail", SystemClock.elapsedRealtime() - this.owner.startTime);
            this.callbackState.onError(error);
            this.owner.stopVpn(true);
            this.owner.sendLogs(true);
        }
    }

    @Override
    public final void onComplete() {
    }
}
