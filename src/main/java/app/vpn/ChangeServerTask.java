/*
 * Runs a server switch in two phases. First, prepare asks the engine to stop the current tunnel
 * and waits for DISCONNECTED through the disconnected future. Then retry builds, imports and
 * authenticates a new profile and waits for pending to complete. onStateChanged feeds both
 * futures: the first DISCONNECTED ends the wait, CONNECTED completes pending, and each later
 * DISCONNECTED starts another attempt with a higher connectMode. Failures complete pending with
 * negative codes (-2 for prepare, -3 for the password), and timing events are logged under change_
 * names.
 */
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
 * Server change, in mode 1. It first waits for the current tunnel to go down, then connects to the
 * new server and reports the outcome through prepare.
 */
public final class ChangeServerTask extends VpnConnectTask {
    /**
     * Controls the extra first_ copies in logTiming. No code in this class sets it to false.
     */
    public boolean firstAttempt = true;
    /**
     * Completed once, by the first DISCONNECTED. Checking isDone on it later separates that first
     * drop from the drops that mean a failed attempt.
     */
    public CompletableFuture<Boolean> disconnected = new CompletableFuture<>();

    public ChangeServerTask(Context context, VpnSelection selection, boolean onlyVip) {
        super(context, selection, 1, onlyVip);
    }

    /**
     * Logs every event under its name. On the first attempt it also logs a copy prefixed with "first_".
     */
    public static void logTiming(ChangeServerTask task, String event, long time) {
        if (task.firstAttempt) {
            // For example, the event change_error1 on the first attempt logs first_change_error1
            // and then change_error1, each with the same name and elapsed time.
            MiscUtil.logFAEvent("first_" + event, "name", VpnSelection.endpointKey(task.profile), "time", time);
        }
        MiscUtil.logFAEvent(event, "name", VpnSelection.endpointKey(task.profile), "time", time);
    }

    @Override
    public final Observable<Boolean> prepare() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public final void subscribe(final ObservableEmitter<Boolean> emitter) {
                // Analytics is set up before any of the timing events below are logged.
                AnalyticsInit.init(ChangeServerTask.this.context);
                Objects.requireNonNull(VpnManager.getInstance());
                if (VpnManager.vpnService != null) {
                    try {
                        // A false result from stopVPN(true) means the change cannot begin, so FALSE is
                        // emitted without waiting.
                        if (!VpnManager.vpnService.stopVPN(true)) {
                            emitter.onNext(Boolean.FALSE);
                            // Logged after FALSE is emitted, with the time since startTime; a stop
                            // that failed 1.2 s in logs 1200.
                            ChangeServerTask.logTiming(ChangeServerTask.this, "change_error1", SystemClock.elapsedRealtime() - ChangeServerTask.this.startTime);
                        } else {
                            // Both the wait and its delivery run on the io scheduler, off the
                            // caller's thread.
                            io.reactivex.Scheduler scheduler = Schedulers.io();
                            TimeUnit timeUnit = TimeUnit.SECONDS;
                            // Waits up to 60 seconds for onStateChanged to report DISCONNECTED,
                            // otherwise fails with TimeoutException.
                            Observable<Boolean> timed = Observable.fromFuture(ChangeServerTask.this.disconnected).timeout(60L, timeUnit, Observable.error(new TimeoutException("connect time out"))).observeOn(scheduler).subscribeOn(scheduler);
                            Observer<Boolean> observer = new Observer<Boolean>() {
                                @Override
                                public final void onSubscribe(Disposable disposable) {
                                }

                                @Override
                                public final void onNext(Boolean stopped) {
                                    // The new connection starts only once the old tunnel is down.
                                    // Its result then gets 75 seconds to arrive.
                                    if (stopped) {
                                        // retry increments connectMode first, so the first new
                                        // attempt uses the mode after the one set at construction.
                                        ChangeServerTask.this.retry();
                                        TimeUnit resultTimeoutUnit = TimeUnit.SECONDS;
                                        // ChangeResultObserver receives the emitter and this task,
                                        // and turns the pending result into the outcome of
                                        // prepare.
                                        Observable.fromFuture(ChangeServerTask.this.pending).timeout(75L, resultTimeoutUnit, Observable.error(new TimeoutException("connect time out"))).subscribe(new ChangeResultObserver(emitter, ChangeServerTask.this));
                                        return;
                                    }
                                    ChangeServerTask.logTiming(ChangeServerTask.this, "change_error2", SystemClock.elapsedRealtime() - ChangeServerTask.this.startTime);
                                    // A FALSE from the disconnect wait ends prepare with an error
                                    // rather than with a FALSE value.
                                    emitter.onError(new Exception("some error happen when disconnect"));
                                }

                                @Override
                                public final void onError(Throwable error) {
                                    Objects.requireNonNull(error);
                                    // A timeout after 60 s arrives here as a TimeoutException and
                                    // fails the whole prepare.
                                    emitter.onError(error);
                                }

                                @Override
                                public final void onComplete() {
                                    // Completion passes through, so the prepare stream ends when
                                    // the wait ends.
                                    emitter.onComplete();
                                }
                            };
                            timed.subscribe(observer);
                        }
                    } catch (RemoteException e) {
                        // The RemoteException comes from the cross-process stopVPN call. It is
                        // recorded in the engine log and ends prepare with that error.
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
                // CONNECTED completes pending with a default ConnectResult, which ends the 75 s
                // wait in prepare. A CompletableFuture ignores any completion after the first.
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

    /**
     * Starts one connect attempt. It raises connectMode, resets createTime and clears the engine
     * log, then prepares, imports and authenticates a profile on io threads. Each failed import
     * calls retry again, so connectMode climbs by one per failed profile: starting from 1,
     * attempts use 2, then 3 and 4 if the first two imports fail.
     */
    public final void retry() {
        // Once stopRequested is set, no new attempt starts.
        if (!this.stopRequested) {
            this.connectMode++;
            // Resets createTime, which ChangeServerTimeoutObserver measures against.
            this.createTime = SystemClock.elapsedRealtime();
            // The engine log is cleared so that each attempt's log starts empty.
            de.blinkt.openvpn.core.VpnStatus.clearLog();
            prepareConnect().observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Observer<ProfileParcel>() {
                @Override
                public final void onSubscribe(Disposable disposable) {
                }

                @Override
                public final void onNext(ProfileParcel profileParcel) {
                    // importConfig turns the prepared parcel into a profile, and a null result
                    // means it could not be imported.
                    VpnProfile importConfig = VpnManager.getInstance().importConfig(profileParcel);
                    // A profile that fails to import triggers another attempt with the next
                    // connectMode. This repeats until an import succeeds or a stop is requested.
                    if (importConfig == null) {
                        ChangeServerTask.this.retry();
                        return;
                    }
                    // The attempt continues in ChangePasswordObserver, which completes pending
                    // with -3 if the password stream fails.
                    VpnManager.getInstance().getPassword().subscribe(new ChangePasswordObserver(ChangeServerTask.this, importConfig));
                }

                @Override
                public final void onError(Throwable error) {
                    Objects.requireNonNull(error);
                    // A failure to prepare ends the pending result with code -2.
                    ChangeServerTask.this.pending.complete(new ConnectResult(-2, error.getMessage()));
                }

                @Override
                public final void onComplete() {
                }
            });
        }
    }
}
