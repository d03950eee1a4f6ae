/*
 * Adapts NetworkApi's listener callbacks to the emitter that ServersFetcher hands over for the
 * server-list request. A success emits the response, cast to VpnGetServersResp, and completes. An
 * error is logged as a net_error event and then raised as a VpnConfigException.
 */
package app.vpn;

import io.reactivex.ObservableEmitter;

import com.fenralin.networklib.message.VpnGetServersResp;
import com.fenralin.pro.utils.MiscUtil;

import app.network.ApiListener;
import app.network.ApiResponse;

public final class ServersCallback implements ApiListener {
    public final ObservableEmitter emitter;

    public ServersCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onNext((VpnGetServersResp) apiResponse);
        emitter.onComplete();
    }

    @Override
    public final void onError(int code, String status, Throwable throwable) {
        if (throwable == null) {
            MiscUtil.logFAEvent("net_error", "code", code + "", "message", status);
        } else {
            MiscUtil.logFAEvent("net_error", "code", code + "", "message", throwable.getMessage());
        }
        if (emitter.isDisposed()) {
            return;
        }
        // Only the status text reaches the subscriber; a throwable's message goes only to the
        // logged event.
        VpnConfigException e = new VpnConfigException(status);
        this.emitter.onError(e);
    }
}
