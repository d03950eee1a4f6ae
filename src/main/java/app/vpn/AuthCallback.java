/*
 * Adapts NetworkApi's listener callbacks to an RxJava emitter for the server auth request. A
 * success emits the response, cast to VpnGetServerAuthResp, and then completes. An error is logged
 * as a net_error analytics event and then raised as a VpnConfigException.
 */
package app.vpn;

import io.reactivex.ObservableEmitter;

import com.fenralin.networklib.message.VpnGetServerAuthResp;
import com.fenralin.pro.utils.MiscUtil;

import app.network.ApiListener;
import app.network.ApiResponse;

public final class AuthCallback implements ApiListener {
    public final ObservableEmitter emitter;

    public AuthCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onNext((VpnGetServerAuthResp) apiResponse);
        emitter.onComplete();
    }

    @Override
    public final void onError(int code, String status, Throwable throwable) {
        if (throwable == null) {
            MiscUtil.logFAEvent("net_error", "code", code + "", "message", status);
        } else {
            MiscUtil.logFAEvent("net_error", "code", code + "", "message", throwable.getMessage());
        }
        // The event is logged even after the subscriber is disposed; only the emission is skipped.
        if (emitter.isDisposed()) {
            return;
        }
        VpnConfigException e = new VpnConfigException(status);
        this.emitter.onError(e);
    }
}
