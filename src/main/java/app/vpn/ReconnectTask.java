package app.vpn;

import android.content.Context;
import android.os.SystemClock;

import app.config.VpnConfig;
import com.fenralin.pro.utils.MiscUtil;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

/**
 * Reconnect flow: stop the VPN, then wait on pending for a ConnectResult. Code 0 counts as
 * success; any other code fails the reconnect.
 */
public final class ReconnectTask extends VpnConnectTask {

    public ReconnectTask(Context context, VpnSelection autoSelection, int i, boolean z) {
        super(context, autoSelection, i, z);
    }

    @Override
    public final g9.j_2<Boolean> createReconnectObservable() {
        // stopVpn(false) runs when the observable is created, before anything subscribes.
        stopVpn(false);
        return new o9.c_2<>(new g9.l_2<Boolean>() {
            @Override
            public final void a(final g9.k_2<Boolean> reconnectParent) {
                // If the wait stalls, it ends in the TimeoutException "connect time out" path
                // below, which also sends logs and stops the VPN.
                g9.j_2.j(pending).q(90L, g9.j_2.h(new TimeoutException("connect time out"))).p(y9.a_2.c).m(y9.a_2.c).b(new BaseObserver() {
                    @Override
                    public final void a(Object o) {
                        ConnectResult connectResult = (ConnectResult) o;
                        // When b() is true, nothing is emitted and the failure cleanup below is
                        // skipped too.
                        if (((o9.c_2.a_2) reconnectParent).b()) {
                            return;
                        }
                        if (connectResult.code == 0) {
                            ((o9.c_2.a_2) reconnectParent).a(Boolean.TRUE);
                            ((o9.c_2.a_2) reconnectParent).c();
                            logEvent("reconn_succ", SystemClock.elapsedRealtime() - startTime);
                            return;
                        }
                        ((o9.c_2.a_2) reconnectParent).d(new Exception("some error happen"));
                        VpnConnectTask task = ReconnectTask.this;
                        long time = SystemClock.elapsedRealtime() - startTime;
                        MiscUtil.logFAEvent("reconn_fail", "name", VpnSelection.nameOf(task.profile), "time", time, "auto", task.autoFlag,
                                "code", connectResult.code + "", "message", connectResult.message);
                        de.blinkt.openvpn.core.l_2.k("[RECONN]" + connectResult.message);
                        sendLogs(true);
                        stopVpn(true);
                    }

                    @Override
                    public final void c(Throwable th) {
                        if (((o9.c_2.a_2) reconnectParent).b()) {
                            return;
                        }
                        ((o9.c_2.a_2) reconnectParent).d(th);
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
                pending.d(new ConnectResult());
                reportState();
                return;
            case DISCONNECTED:
                reconnect();
                return;
            // AUTH_FAILED only sets connecting and resets connectMode to 0. Further failures while
            // connecting is true change nothing.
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
     * Does nothing once a stop has been requested, so a requested stop is not undone by a retry.
     */
    public final void reconnect() {
        if (stopRequested) {
            return;
        }
        // Counting from 0, calls 1 to 5 go on and the sixth completes pending with -1. Each call
        // adds one, including the retries triggered below.
        connectMode++;
        if (connectMode >= 6) {
            pending.d(new ConnectResult(-1, "reconn and retry > 6"));
            return;
        }
        // Logs are sent from the second attempt onward.
        if (connectMode > 1) {
            sendLogs(false);
        }
        de.blinkt.openvpn.core.l_2.e();
        prepareConnect().p(y9.a_2.c).m(y9.a_2.c).b(new g9.o_2() {
            @Override
            public final void d(h9.b_2 disposable) {
            }

            @Override
            public final void a(Object o) {
                ProfileParcel profileParcel = (ProfileParcel) o;
                VpnConfig importConfig = VpnManager.getInstance().importConfig(profileParcel);
                // A failed import retries straight away, and that retry counts toward the limit of
                // six.
                if (importConfig == null) {
                    reconnect();
                } else {
                    VpnManager.getInstance().getPassword().b(new ConnectObserver(ReconnectTask.this, importConfig));
                }
            }

            @Override
            public final void c(Throwable th) {
                // Codes seen here: -1 attempt limit, -2 prepare failure, -3 password or login
                // failure.
                pending.d(new ConnectResult(-2, ((Throwable) Objects.requireNonNull(th)).getMessage()));
            }

            @Override
            public final void onComplete() {
            }
        });
    }
}
