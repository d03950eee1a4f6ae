/*
 * Performs a reconnect as a VpnConnectTask. prepare stops the running VPN and returns an
 * Observable that waits up to 90 seconds on the shared pending result. Meanwhile state changes
 * drive reconnect, which rebuilds and imports a profile and hands it to ReconnectPasswordObserver.
 * pending is completed by a CONNECTED state, by giving up after too many attempts, or by a failed
 * preparation; connectMode counts the attempts.
 */
package app.vpn;

import android.content.Context;
import android.os.SystemClock;

import com.fenralin.pro.utils.MiscUtil;
import de.blinkt.openvpn.VpnProfile;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class ReconnectTask extends VpnConnectTask {

    public ReconnectTask(Context context, VpnSelection autoSelection, int protocol, boolean onlyVip) {
        super(context, autoSelection, protocol, onlyVip);
    }

    @Override
    public final Observable<Boolean> prepare() {
        stopVpn(false);
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public final void subscribe(final ObservableEmitter<Boolean> reconnectParent) {
                // fromFuture blocks an io thread on pending. After 90 seconds without a result, a
                // TimeoutException goes to onError, which logs reconn_error and stops the VPN.
                Observable.fromFuture(pending).timeout(90L, TimeUnit.SECONDS, Observable.error(new TimeoutException("connect time out"))).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new BaseObserver() {
                    @Override
                    public final void onNext(Object value) {
                        ConnectResult connectResult = (ConnectResult) value;
                        if (reconnectParent.isDisposed()) {
                            return;
                        }
                        // Only code 0 counts as success. Otherwise the subscriber gets a generic
                        // error, while the real code and message go to analytics and the VPN log.
                        if (connectResult.code == 0) {
                            reconnectParent.onNext(Boolean.TRUE);
                            reconnectParent.onComplete();
                            logEvent("reconn_succ", SystemClock.elapsedRealtime() - startTime);
                            return;
                        }
                        reconnectParent.onError(new Exception("some error happen"));
                        VpnConnectTask task = ReconnectTask.this;
                        long time = SystemClock.elapsedRealtime() - startTime;
                        MiscUtil.logFAEvent("reconn_fail", "name", VpnSelection.nameOf(task.profile), "time", time, "auto", task.autoFlag,
                                "code", connectResult.code + "", "message", connectResult.message);
                        de.blinkt.openvpn.core.VpnStatus.logError("[RECONN]" + connectResult.message);
                        sendLogs(true);
                        stopVpn(true);
                    }

                    @Override
                    public final void onError(Throwable error) {
                        // Once the subscriber is disposed, an error here is dropped without
                        // sending logs or stopping the VPN.
                        if (reconnectParent.isDisposed()) {
                            return;
                        }
                        reconnectParent.onError(error);
                        logEvent("reconn_error", SystemClock.elapsedRealtime() - startTime);
                        sendLogs(true);
                        stopVpn(true);
                    }
                });
            }
        });
    }

    @Override
    public final void onStateChanged(VpnStatus vpnStatus) {
        switch (vpnStatus.state) {
            case CONNECTED:
                pending.complete(new ConnectResult());
                reportState();
                return;
            case DISCONNECTED:
                reconnect();
                return;
            // AUTH_FAILED starts no attempt itself. The first one seen while connecting is false
            // sets that flag and resets the attempt count to 0.
            case AUTH_FAILED:
                if (connecting) {
                    return;
                }
                connecting = true;
                connectMode = 0;
                return;
            default:
                return;
        }
    }

    /**
     * Each call is one attempt, and a call does nothing once stopRequested is set. Starting from
     * connectMode 0, calls one to five go ahead; the sixth raises it to 6 and ends the wait with
     * code -1.
     */
    public final void reconnect() {
        if (stopRequested) {
            return;
        }
        connectMode++;
        if (connectMode >= 6) {
            pending.complete(new ConnectResult(-1, "reconn and retry > 6"));
            return;
        }
        // Logs are sent before every attempt after the first.
        if (connectMode > 1) {
            sendLogs(false);
        }
        de.blinkt.openvpn.core.VpnStatus.clearLog();
        prepareConnect().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ProfileParcel>() {
            @Override
            public final void onSubscribe(Disposable disposable) {
            }

            @Override
            public final void onNext(ProfileParcel profileParcel) {
                VpnProfile importConfig = VpnManager.getInstance().importConfig(profileParcel);
                // A profile that fails to import recurses into reconnect, which counts as another
                // attempt, so the limit of six still bounds these retries.
                if (importConfig == null) {
                    reconnect();
                } else {
                    VpnManager.getInstance().getPassword().subscribe(new ReconnectPasswordObserver(ReconnectTask.this, importConfig));
                }
            }

            @Override
            public final void onError(Throwable error) {
                // A failed prepareConnect ends the reconnect at once with code -2 and the error's
                // message, with no retry.
                pending.complete(new ConnectResult(-2, Objects.requireNonNull(error).getMessage()));
            }

            @Override
            public final void onComplete() {
            }
        });
    }
}
