package app.vpn;

import com.fenralin.networklib.message.VpnGetServerAuthResp;
import com.fenralin.pro.utils.MiscUtil;

import app.network.ApiListener;
import app.network.ApiResponse;

/**
 * Passes the auth response to the emitter, but only while b() on the emitter is false.
 */
public final class AuthCallback implements ApiListener {
    public final g9.k_2 emitter;

    public AuthCallback(g9.k_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        if (((o9.c_2.a_2) emitter).b()) {
            return;
        }
        ((o9.c_2.a_2) emitter).a((VpnGetServerAuthResp) apiResponse);
        ((o9.c_2.a_2) emitter).c();
    }

    @Override
    public final void onError(int code, String status, Throwable throwable) {
        // Failures are always logged, with the throwable's message when present, even when the
        // emitter then drops them.
        if (throwable == null) {
            MiscUtil.logFAEvent("net_error", "code", code + "", "message", status);
        } else {
            MiscUtil.logFAEvent("net_error", "code", code + "", "message", throwable.getMessage());
        }
        if (((o9.c_2.a_2) emitter).b()) {
            return;
        }
        // Only the status text reaches the exception; code and throwable are lost.
        VpnConfigException e = new VpnConfigException(status);
        ((o9.c_2.a_2) this.emitter).d(e);
    }
}
