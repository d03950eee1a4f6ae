package app.vpn;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import com.fenralin.pro.utils.MiscUtil;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.profile.ConnectionTarget;
import app.util.AnalyticsInit;

/**
 * Reconnect task in mode 1. It first waits for the current tunnel to go down, then reconnects and
 * reports the outcome through prepare.
 */
public final class VpnConnectTask2 extends VpnConnectTask {
    public boolean firstAttempt = true;
    public aa.c_2<Boolean> disconnected = new aa.c_2<>();

    public VpnConnectTask2(Context context, VpnSelection selection, boolean z) {
        super(context, selection, 1, z);
    }

    /**
     * Logs every event under str. On the first attempt it also logs a copy prefixed with "first_".
     */
    public static void logTiming(VpnConnectTask2 vpnConnectTask2, String str, long j) {
        if (vpnConnectTask2.firstAttempt) {
            MiscUtil.logFAEvent(e3.h_2.a("first_", str), "name", VpnSelection.endpointKey(vpnConnectTask2.profile), "time", j);
        }
        MiscUtil.logFAEvent(str, "name", VpnSelection.endpointKey(vpnConnectTask2.profile), "time", j);
    }

    @Override
    public final g9.j_2<Boolean> prepare() {
        return new o9.c_2<Boolean>(new g9.l_2<Boolean>() {
            @Override
            public final void a(final g9.k_2<Boolean> emitter) {
                AnalyticsInit.init(VpnConnectTask2.this.context);
                Objects.requireNonNull(VpnManager.getInstance());
                if (VpnManager.vpnService != null) {
                    try {
                        // A false result from T0(true) means the change cannot begin, so FALSE is
                        // emitted without waiting.
                        if (!VpnManager.vpnService.T0(true)) {
                            ((o9.c_2.a_2) emitter).a(Boolean.FALSE);
                            VpnConnectTask2.logTiming(VpnConnectTask2.this, "change_error1", SystemClock.elapsedRealtime() - VpnConnectTask2.this.startTime);
                        } else {
                            q9.d_2 scheduler = y9.a_2.c;
                            TimeUnit timeUnit = TimeUnit.SECONDS;
                            // Waits up to 60 seconds for onStateChanged to report DISCONNECTED,
                            // otherwise fails with TimeoutException.
                            g9.j_2 timed = g9.j_2.j(VpnConnectTask2.this.disconnected).q(60L, g9.j_2.h(new TimeoutException("connect time out"))).m(scheduler).p(scheduler);
                            g9.o_2 observer = new g9.o_2() {
                                @Override
                                public final void d(h9.b_2 disposable) {
                                }

                                @Override
                                public final void a(Object o) {
                                    // The new connection starts only once the old tunnel is down.
                                    // Its result then gets 75 seconds to arrive.
                                    if ((Boolean) o) {
                                        VpnConnectTask2.this.retry();
                                        TimeUnit timeUnit1 = TimeUnit.SECONDS;
                                        g9.j_2.j(VpnConnectTask2.this.pending).q(75L, g9.j_2.h(new TimeoutException("connect time out"))).b(new ChangeResultObserver(emitter, VpnConnectTask2.this));
                                        return;
                                    }
                                    VpnConnectTask2.logTiming(VpnConnectTask2.this, "change_error2", SystemClock.elapsedRealtime() - VpnConnectTask2.this.startTime);
                                    ((o9.c_2.a_2) emitter).d(new Exception("some error happen when disconnect"));
                                }

                                @Override
                                public final void c(Throwable th) {
                                    Objects.requireNonNull(th);
                                    ((o9.c_2.a_2) emitter).d(th);
                                }

                                @Override
                                public final void onComplete() {
                                    ((o9.c_2.a_2) emitter).c();
                                }
                            };
                            timed.b(observer);
                        }
                    } catch (RemoteException e) {
                        de.blinkt.openvpn.core.l_2.n(e);
                        ((o9.c_2.a_2) emitter).d(e);
                    }
                }
            }
        }).m(y9.a_2.c).p(y9.a_2.c);
    }

    @Override
    public final void onStateChanged(VpnStatus vpnStatus) {
        switch (vpnStatus.state) {
            case CONNECTED:
                this.pending.d(new ConnectResult());
                reportState();
                break;
            case DISCONNECTED:
                // The first DISCONNECTED completes the wait in prepare. Every later one starts
                // another attempt.
                if (!this.disconnected.isDone()) {
                    this.disconnected.d(Boolean.valueOf(true));
                } else {
                    retry();
                }
                break;
            case AUTH_FAILED:
                // AUTH_FAILED starts over from connectMode 0, unless connecting is already set.
                if (!this.connecting) {
                    this.connecting = true;
                    this.connectMode = 0;
                }
                break;
            default:
                break;
        }
    }

    public final void retry() {
        // Once stopRequested is set, no new attempt starts.
        if (!this.stopRequested) {
            this.connectMode++;
            // Resets createTime, which ConnectTimeoutObserver measures against.
            this.createTime = SystemClock.elapsedRealtime();
            de.blinkt.openvpn.core.l_2.e();
            prepareConnect().m(y9.a_2.c).p(y9.a_2.c).b(new g9.o_2() {
                @Override
                public final void d(h9.b_2 disposable) {
                }

                @Override
                public final void a(Object o) {
                    ProfileParcel profileParcel = (ProfileParcel) o;
                    ConnectionTarget importConfig = VpnManager.getInstance().importConfig(profileParcel);
                    // A profile that fails to import triggers another attempt with the next
                    // connectMode. This repeats until an import succeeds or a stop is requested.
                    if (importConfig == null) {
                        VpnConnectTask2.this.retry();
                        return;
                    }
                    VpnManager.getInstance().getPassword().b(new ServerNameObserver(VpnConnectTask2.this, importConfig));
                }

                @Override
                public final void c(Throwable th) {
                    Objects.requireNonNull(th);
                    // A failure to prepare ends the pending result with code -2.
                    VpnConnectTask2.this.pending.d(new ConnectResult(-2, th.getMessage()));
                }

                @Override
                public final void onComplete() {
                }
            });
        }
    }
}
