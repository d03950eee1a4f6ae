package app.vpn;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import subjects.ValueSubject;
import core.AnalyticsInit;
import com.fenralin.pro.utils.MiscUtil;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import reactive.Emitter;
import reactive.Observable;
import reactive.ObservableOnSubscribe;
import reactive.Observer;
import disposables.Disposable;
import operators.ObservableCreate;
import schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeoutException;

/**
 * Stops the running OpenVPN service and reports through an Observable whether it ended
 * disconnected (true) or connected again (false). The outcome arrives later through
 * onStateChanged.
 */
public final class VpnDisconnector implements VpnManager.StateListener {

    public Context context;
    public boolean force;
    public ValueSubject<Boolean> result;
    public long startTime;

    public VpnDisconnector(Context context) {
        this.context = context;
        this.force = false;
        this.result = new ValueSubject<Boolean>();
        // Starting point for the elapsed time logged with the success and failure events.
        this.startTime = SystemClock.elapsedRealtime();

        MiscUtil.logFAEvent("disconnect");
    }

    @Override
    public final Observable<Boolean> prepare() {
        return new ObservableCreate<Boolean>(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(final Emitter<Boolean> emitter) {
                        AnalyticsInit.init(context);
                        // Throws if the manager singleton is null, before its static service field
                        // is read.
                        Objects.requireNonNull(VpnManager.getInstance());
                        IOpenVPNServiceInternal openVpnService = VpnManager.vpnService;
                        if (openVpnService != null) {
                            try {
                                // A refused stop is reported as false at once, without waiting on
                                // the result subject.
                                if (!openVpnService.stopVPN(force)) {
                                    emitter.onNext(false);
                                } else {
                                    // wait for the DISCONNECTED/CONNECTED state reported through onStateChanged
                                    Observable
                                            .wrap(result)
                                            .observeOn(Schedulers.background)
                                            .subscribeOn(Schedulers.background)
                                            .timeout(15L, Observable.error(new TimeoutException("connect time out")))
                                            .subscribe(new Observer() {
                                                @Override
                                                public void onNext(Object value) {
                                                    Boolean res = (Boolean) value;
                                                    // The subscriber may have disposed before a state
                                                    // arrived. In that case nothing is logged or
                                                    // emitted.
                                                    if (!emitter.isDisposed()) {
                                                        MiscUtil.logFAEvent("disconnect_succ", "time", SystemClock.elapsedRealtime() - startTime);
                                                        emitter.onNext(res);
                                                        // Completing after the first value means later state
                                                        // changes are not forwarded to this subscriber.
                                                        emitter.onComplete();
                                                    }
                                                }

                                                @Override
                                                public void onComplete() {
                                                    emitter.onComplete();
                                                }

                                                @Override
                                                public void onError(Throwable error) {
                                                    // A timeout or subject error is logged and forwarded
                                                    // only while the subscriber is still attached.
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
                                app.vpn.VpnStatus.logException(e);
                                emitter.onError(e);
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.background)
                .observeOn(Schedulers.background);
    }

    /**
     * Only DISCONNECTED and CONNECTED settle the result. CONNECTING, ERROR and the other states
     * are ignored here.
     */
    @Override
    public final void onStateChanged(VpnStatus state) {
        switch (state.state) {
            case DISCONNECTED:
                result.onNext(true);
                break;
            case CONNECTED:
                result.onNext(false);
                break;
        }
    }
}
