/*
 * Stops the running OpenVPN service and reports, through an RxJava Observable, whether the tunnel
 * ended up disconnected. prepare asks the service to stop, then waits on a future that
 * onStateChanged completes: DISCONNECTED gives true and CONNECTED gives false. The wait gives up
 * after 15 seconds with a TimeoutException. The future completes only once and startTime is taken
 * in the constructor, so each instance serves one disconnect attempt, and its logged times run
 * from its construction.
 */
package app.vpn;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import java9.util.concurrent.CompletableFuture;
import helpers.AnalyticsInit;
import com.fenralin.pro.utils.MiscUtil;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class VpnDisconnector implements VpnManager.StateListener {

    public Context context;
    /**
     * Passed to stopVPN; it is false unless a caller sets it before subscribing.
     */
    public boolean force;
    /**
     * Completed by onStateChanged with the first DISCONNECTED or CONNECTED state it sees; later
     * states change nothing, because a completed future cannot be completed again.
     */
    public CompletableFuture<Boolean> result;
    public long startTime;

    public VpnDisconnector(Context context) {
        this.context = context;
        this.force = false;
        this.result = new CompletableFuture<Boolean>();
        // Start of the time logged with disconnect_succ and disconnect_fail, in elapsedRealtime
        // milliseconds, which keep counting through deep sleep and ignore wall-clock changes.
        this.startTime = SystemClock.elapsedRealtime();

        MiscUtil.logFAEvent("disconnect");
    }

    @Override
    public final Observable<Boolean> prepare() {
        return new ObservableCreate<Boolean>(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Boolean> emitter) {
                        AnalyticsInit.init(context);
                        // Throws if there is no manager instance; since this runs inside
                        // subscribe, ObservableCreate hands that exception to the subscriber as
                        // onError.
                        Objects.requireNonNull(VpnManager.getInstance());
                        IOpenVPNServiceInternal openVpnService = VpnManager.vpnService;
                        if (openVpnService != null) {
                            try {
                                // A false return from stopVPN is emitted as false at once, with no
                                // wait for a state change.
                                if (!openVpnService.stopVPN(force)) {
                                    emitter.onNext(false);
                                } else {
                                    // wait for the DISCONNECTED/CONNECTED state reported through onStateChanged
                                    Observable
                                            .fromFuture(result)
                                            .observeOn(Schedulers.io())
                                            .subscribeOn(Schedulers.io())
                                            .timeout(15L, TimeUnit.SECONDS, Observable.error(new TimeoutException("connect time out")))
                                            .subscribe(new Observer() {
                                                @Override
                                                public void onNext(Object value) {
                                                    Boolean stopped = (Boolean) value;
                                                    // The downstream may have been disposed during the
                                                    // wait; in that case the result is dropped and
                                                    // nothing is logged.
                                                    if (!emitter.isDisposed()) {
                                                        MiscUtil.logFAEvent("disconnect_succ", "time", SystemClock.elapsedRealtime() - startTime);
                                                        emitter.onNext(stopped);
                                                        emitter.onComplete();
                                                    }
                                                }

                                                @Override
                                                public void onComplete() {
                                                    emitter.onComplete();
                                                }

                                                @Override
                                                public void onError(Throwable error) {
                                                    // Reached after 15 seconds without a state, when the
                                                    // Observable.error fallback delivers the
                                                    // TimeoutException, or when the future itself fails.
                                                    if (!emitter.isDisposed()) {
                                                        MiscUtil.logFAEvent("disconnect_fail", "time", SystemClock.elapsedRealtime() - startTime);
                                                        emitter.onError(error);
                                                    }
                                                }

                                                @Override
                                                public void onSubscribe(Disposable disposable) {

                                                }
                                            });
                                }
                            } catch (RemoteException e) {
                                // Fully qualified because app.vpn.VpnStatus is a different class
                                // in this package.
                                de.blinkt.openvpn.core.VpnStatus.logException(e);
                                emitter.onError(e);
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    @Override
    public final void onStateChanged(VpnStatus state) {
        // Only the two final outcomes complete the future; CONNECTING, DISCONNECTING, ERROR and
        // AUTH_FAILED fall through, and the wait continues until the timeout.
        switch (state.state) {
            case DISCONNECTED:
                result.complete(true);
                break;
            case CONNECTED:
                result.complete(false);
                break;
        }
    }
}
