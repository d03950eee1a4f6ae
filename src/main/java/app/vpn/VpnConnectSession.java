/*
 * Drives a VPN connection: prepare starts the first try and returns an Observable that waits up to
 * 75 seconds on the inherited pending future. Each try, through startConnection, fetches a profile
 * on an IO thread and imports it, then passes it with the password to SessionPasswordObserver. A
 * failed import or a DISCONNECTED state starts another try. A CONNECTED state completes pending
 * with a result, a config error completes it with code -2, and only the first completion counts.
 * On failure or timeout the outcome is logged, logs are sent and the VPN is stopped.
 */
package app.vpn;

import android.content.Context;
import android.os.SystemClock;

import com.fenralin.pro.utils.MiscUtil;
import de.blinkt.openvpn.VpnProfile;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class VpnConnectSession extends VpnConnectTask {

    public VpnConnectSession(Context context, VpnSelection profile, int protocol, boolean onlyVip) {
        super(context, profile, protocol, onlyVip);
    }

    @Override
    public final Observable<Boolean> prepare() {
        startConnection();

        return Observable.create(emitter -> {

            // The timeout turns a pending future that never completes into a TimeoutException,
            // which onError below handles like any other failure.
            Observable.fromFuture(pending).timeout(75, TimeUnit.SECONDS, Observable.error(new TimeoutException("connect time out")))
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new BaseObserver<ConnectResult>() {

                @Override
                public void onNext(ConnectResult connectResult) {

                    // Results that arrive after the subscriber has disposed are dropped, with no
                    // logging and no VPN stop.
                    if (!emitter.isDisposed()) {
                        // Code 0 means success; any other code, such as -2 from a config error,
                        // fails the Observable, records the code and message, and stops the VPN.
                        if (connectResult.code == 0) {
                            emitter.onNext(true);
                            emitter.onComplete();
                            logEvent("conn_succ", SystemClock.elapsedRealtime() - startTime);
                        } else {
                            emitter.onError(new Exception("some error happen : " + connectResult.message));
                            logConnectFailure(SystemClock.elapsedRealtime() - startTime, connectResult);
                            de.blinkt.openvpn.core.VpnStatus.logError(connectResult.message);
                            sendLogs(true);
                            stopVpn(true);
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {

                    if (emitter.isDisposed()) return;
                    emitter.onError(e);
                    logEvent("conn_error", SystemClock.elapsedRealtime() - startTime);
                    de.blinkt.openvpn.core.VpnStatus.logError(e.getLocalizedMessage());
                    sendLogs(true);
                    stopVpn(true);

                }
            });

        });
    }

    @Override
    public final void onStateChanged(VpnStatus status) {
        switch (status.state) {
            case DISCONNECTED:
                // Each disconnect launches another try, unless stopRequested is set, in which case
                // startConnection returns at once.
                startConnection();
                break;
            case AUTH_FAILED:
                // Only an auth failure while not already connecting marks connecting and resets
                // connectMode to 0; later ones change nothing.
                if (!connecting) {
                    connecting = true;
                    connectMode = 0;
                }
                break;
            case CONNECTED:
                // Completes pending with a no-argument result, which prepare treats as success
                // only if its code is 0.
                pending.complete(new ConnectResult());
                reportState();
                break;
        }
    }

    @Override
    public final void logEvent(String event, long time) {
        // A first connection also logs a "first_"-prefixed copy of each event, with the same
        // endpoint key, time and auto flag.
        if (firstConnect) {
            MiscUtil.logFAEvent("first_" + event, "name", VpnSelection.endpointKey(profile), "time", time, "auto", autoFlag);
        }
        MiscUtil.logFAEvent(event, "name", VpnSelection.endpointKey(profile), "time", time, "auto", autoFlag);
    }

    public final void logConnectEvent() {
        if (firstConnect) {
            MiscUtil.logFAEvent("first_conn", "name", VpnSelection.endpointKey(profile), "auto", autoFlag);
        }
        MiscUtil.logFAEvent("conn", "name", VpnSelection.endpointKey(profile), "auto", autoFlag);
    }

    public final void logConnectFailure(long time, ConnectResult result) {
        if (firstConnect) {
            MiscUtil.logFAEvent("first_conn_fail", "name", VpnSelection.endpointKey(profile), "time", time, "auto", autoFlag, "code", result.code + "", "message", result.message);
        }
        MiscUtil.logFAEvent("conn_fail", "name", VpnSelection.endpointKey(profile), "time", time, "auto", autoFlag, "code", result.code + "", "message", result.message);
    }


    public final void startConnection() {
        // Once stopRequested is set, no new tries start, which ends the retry loop driven by
        // DISCONNECTED states and failed imports.
        if (stopRequested) return;

        // Counts tries since the last reset to 0 on an auth failure; each retry increments it
        // again.
        connectMode++;
        createTime = SystemClock.elapsedRealtime();

        de.blinkt.openvpn.core.VpnStatus.clearLog();

        Observable<ProfileParcel> observable = prepareConnect();

        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ConfigObserver(this));
    }

    public static final class ConfigObserver implements Observer<ProfileParcel> {
        public final VpnConnectSession session;

        public ConfigObserver(VpnConnectSession session) {
            this.session = session;
        }

        @Override
        public final void onSubscribe(Disposable d) {

        }

        @Override
        public final void onNext(ProfileParcel profileParcel) {
            VpnProfile res = VpnManager.getInstance().importConfig(profileParcel);
            if (res == null) {
                // A null import starts another try at once, incrementing connectMode again.
                session.startConnection();
            } else {
                VpnManager.getInstance().getPassword().subscribe(new SessionPasswordObserver(this, res));
            }
        }

        @Override
        public final void onError(Throwable e) {
            // Config errors become a -2 result, which prepare reports as a failure; if pending is
            // already complete, this has no effect.
            session.pending.complete(new ConnectResult(-2, e.getMessage()));
        }

        @Override
        public final void onComplete() {

        }
    }
}
