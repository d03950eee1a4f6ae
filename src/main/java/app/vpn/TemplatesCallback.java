/*
 * Adapts NetworkApi's listener callbacks to the emitter that TemplatesFetcher hands over for the
 * config-template request. A success emits the response, cast to VpnGetConfigTemplatesResp, and
 * completes. An error is logged as a net_error event and then raised as a plain Exception.
 */
package app.vpn;

import io.reactivex.ObservableEmitter;

import com.fenralin.networklib.message.VpnGetConfigTemplatesResp;
import com.fenralin.pro.utils.MiscUtil;

import app.network.ApiListener;
import app.network.ApiResponse;

public final class TemplatesCallback implements ApiListener {
    public final ObservableEmitter emitter;

    public TemplatesCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onNext((VpnGetConfigTemplatesResp) apiResponse);
        emitter.onComplete();
    }

    @Override
    public final void onError(int code, String status, Throwable throwable) {
        if (throwable == null) {
            // Unlike the other callbacks, this one passes the code to the event as an int, not a
            // string.
            MiscUtil.logFAEvent("net_error", "code", code, "message", status);
        } else {
            MiscUtil.logFAEvent("net_error", "code", code, "message", throwable.getMessage());
        }
        if (emitter.isDisposed()) {
            return;
        }
        // The message holds both code and status, so code 500 with status busy ends in "500:busy".
        Exception error = new Exception("error happend " + code + ":" + status);
        this.emitter.onError(error);
    }
}
