/*
 * Observes the splash screen's server-list request and only logs analytics. Success and error
 * events carry the milliseconds elapsed since startTime. A second event with a _quit suffix is
 * logged when the splash fragment is no longer active by the time the answer arrives.
 */
package app.selection;

import com.fenralin.networklib.message.VpnGetServersResp;
import com.fenralin.pro.fragments.SplashWithOpenAdFragment;
import com.fenralin.pro.utils.MiscUtil;

import java.util.Objects;

public final class ServersLoadCallback implements io.reactivex.Observer {
    public final SplashWithOpenAdFragment fragment;
    /**
     * A System.currentTimeMillis value taken when the request began. Each event logs now minus
     * this; for example, a start of 1000 and an answer at 3500 logs 2500.
     */
    public final long startTime;

    public ServersLoadCallback(SplashWithOpenAdFragment fragment, long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public final void onNext(Object value) {
        VpnGetServersResp resp = (VpnGetServersResp) value;
        MiscUtil.logFAEvent("resp_get_servers_succ", "time", System.currentTimeMillis() - startTime);
        if (!SplashWithOpenAdFragment.isActive(fragment)) {
            MiscUtil.logFAEvent("resp_get_servers_succ_quit", "time", System.currentTimeMillis() - startTime);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        MiscUtil.logFAEvent("resp_get_servers_err", "time", System.currentTimeMillis() - startTime);
        Objects.requireNonNull(throwable);
        if (!SplashWithOpenAdFragment.isActive(fragment)) {
            MiscUtil.logFAEvent("resp_get_servers_err_quit", "time", System.currentTimeMillis() - startTime);
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public final void onComplete() {
    }
}
