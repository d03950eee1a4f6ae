package app.vpn;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import com.fenralin.pro.utils.MiscUtil;
import de.blinkt.openvpn.VpnProfile;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import helpers.AnalyticsInit;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java9.util.concurrent.CompletableFuture;

/**
 * Reconnect task in mode 1. It first waits for the current tunnel to go down, then reconnects and
 * reports the outcome through prepare.
 */
public final class VpnConnectTask2 extends VpnConnectTask {
    public boolean firstAttempt = true;
    public CompletableFuture<Boolean> disconnected = new CompletableFuture<>();

    public VpnConnectTask2(Context context, VpnSelection selection, boolean z) {
        super(context, selection, 1, z);
    }

    /**
     * Logs every event under str. On the first attempt it also logs a copy prefixed with "first_".
     */
    public static void logTiming(VpnConnectTask2 vpnConnectTask2, String str, long j) {
        if (vpnConnectTask2.firstAttempt) {
            MiscUtil.logFAEvent("first_" + str, "name", VpnSelection.endpointKey(vpnConnectTask2.profile), "time", j);
        }
        MiscUtil.logFAEvent(str, "name", VpnSelection.endpointKey(vpnConnectTask2.profile), "time", j);
    }

    @Override
    public final Observable<Boolean> prepare() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public final void subscribe(final ObservableEmitter<Boolean> emitter) {
                AnalyticsInit.init(VpnConnectTask2.this.context);
                Objects.requireNonNull(VpnManager.getInstance());
                if (VpnManager.vpnService != null) {
                    try {
                        // A false result from stopVPN(true) means the change cannot begin, so FALSE is
                        // emitted without waiting.
                        if (!VpnManager.vpnService.stopVPN(true)) {
                            emitter.onNext(Boolean.FALSE);
                            VpnConnectTask2.logTiming(VpnConnectTask2.this, "change_error1", SystemClock.elapsedRealtime() - VpnConnectTask2.this.startTime);
                        } else {
                            io.reactivex.Scheduler scheduler = Schedulers.io();
                            TimeUnit timeUnit = TimeUnit.SECONDS;
                            // Waits up to 60 seconds for onStateChanged to report DISCONNECTED,
                            // otherwise fails with TimeoutException.
                            Observable<Boolean> timed = Observable.fromFuture(VpnConnectTask2.this.disconnected).timeout(60L, timeUnit, Observable.error(new TimeoutException("connect time out"))).observeOn(scheduler).subscribeOn(scheduler);
                            Observer<Boolean> observer = new Observer<Boolean>() {
                                @Override
                                public final void onSubscribe(Disposable disposable) {
                                }

                                @Override
                                public final void onNext(Boolean o) {
                                    // The new connection starts only once the old tunnel is down.
                                    // Its result then gets 75 seconds to arrive.
                                    if ((Boolean) o) {
                                        VpnConnectTask2.this.retry();
                                        TimeUnit timeUnit1 = TimeUnit.SECONDS;
                                        Observable.fromFuture(VpnConnectTask2.this.pending).timeout(75L, timeUnit1, Observable.error(new TimeoutException("connect time out"))).subscribe(new ChangeResultObserver(emitter, VpnConnectTask2.this));
                                        return;
                                    }
                                    VpnConnectTask2.logTiming(VpnConnectTask2.this, "change_error2", SystemClock.elapsedRealtime() - VpnConnectTask2.this.startTime);
                                    emitter.onError(new Exception("some error happen when disconnect"));
                                }

                                @Override
                                public final void onError(Throwable th) {
                                    Objects.requireNonNull(th);
                                    emitter.onError(th);
                                }

                                @Override
                                public final void onComplete() {
                                    emitter.onComplete();
                                }
                            };
                            timed.subscribe(observer);
                        }
                    } catch (RemoteException e) {
                        de.blinkt.openvpn.core.VpnStatus.logException(e);
                        emitter.onError(e);
                    }
                } else {
                    // No engine is bound, so nothing is running to change.
                    emitter.onNext(Boolean.FALSE);
                }
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io());
    }

    @Override
    public final void onStateChanged(VpnStatus vpnStatus) {
        switch (vpnStatus.state) {
            case CONNECTED:
                this.pending.complete(new ConnectResult());
                reportState();
                break;
            case DISCONNECTED:
                // The first DISCONNECTED completes the wait in prepare. Every later one starts
                // another attempt.
                if (!this.disconnected.isDone()) {
                    this.disconnected.complete(Boolean.valueOf(true));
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
            de.blinkt.openvpn.core.VpnStatus.clearLog();
            prepareConnect().observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Observer<ProfileParcel>() {
                @Override
                public final void onSubscribe(Disposable disposable) {
                }

                @Override
                public final void onNext(ProfileParcel o) {
                    ProfileParcel profileParcel = (ProfileParcel) o;
                    VpnProfile importConfig = VpnManager.getInstance().importConfig(profileParcel);
                    // A profile that fails to import triggers another attempt with the next
                    // connectMode. This repeats until an import succeeds or a stop is requested.
                    if (importConfig == null) {
                        VpnConnectTask2.this.retry();
                        return;
                    }
                    VpnManager.getInstance().getPassword().subscribe(new ServerNameObserver(VpnConnectTask2.this, importConfig));
                }

                @Override
                public final void onError(Throwable th) {
                    Objects.requireNonNull(th);
                    // A failure to prepare ends the pending result with code -2.
                    VpnConnectTask2.this.pending.complete(new ConnectResult(-2, th.getMessage()));
                }

                @Override
                public final void onComplete() {
                }
            });
        }
    }
}
