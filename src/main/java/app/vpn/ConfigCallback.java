/*
 * Adapts the network listener callbacks to an RxJava emitter. A single connection-config request
 * becomes an Observable that emits one response and completes, or fails with an exception carrying
 * the error code and message.
 */
package app.vpn;

import io.reactivex.ObservableEmitter;

import app.network.ApiListener;
import app.network.ApiResponse;
import com.fenralin.networklib.message.VpnGetConnectionConfigResp;
import com.fenralin.pro.utils.MiscUtil;

public final class ConfigCallback implements ApiListener {
    public final ObservableEmitter emitter;

    public ConfigCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // If the emitter is disposed, the subscriber is gone, so the response is dropped without
        // being cast or emitted.
        if (emitter.isDisposed()) {
            return;
        }

        VpnGetConnectionConfigResp configResp = (VpnGetConnectionConfigResp) response;

        emitter.onNext(configResp);
        emitter.onComplete();
    }

    @Override
    public final void onError(int code, String message, Throwable error) {
        // The failure is logged before the disposal check, so it is recorded even when nobody is
        // subscribed.
        if (error == null) {
            MiscUtil.logFAEvent("net_error", "code", code, "message", message);
        } else {
            MiscUtil.logFAEvent("net_error", "code", code, "message", error.getMessage());
        }

        if (emitter.isDisposed()) {
            return;
        }
        emitter.onError(new Exception("error happend " + code + ":" + message));
    }
}
