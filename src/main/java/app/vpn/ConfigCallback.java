package app.vpn;

import app.network.ApiListener;
import app.network.ApiResponse;
import com.fenralin.networklib.message.VpnGetConnectionConfigResp;
import com.fenralin.pro.utils.MiscUtil;

public final class ConfigCallback implements ApiListener {
    public final g9.k_2 emitter;

    public ConfigCallback(g9.k_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // When b() is true nothing is emitted, and the response is dropped.
        if (((o9.c_2.a_2) emitter).b()) {
            return;
        }

        VpnGetConnectionConfigResp configResp = (VpnGetConnectionConfigResp) response;

        ((o9.c_2.a_2) emitter).a(configResp);
        ((o9.c_2.a_2) emitter).c();
    }

    @Override
    public final void onError(int code, String message, Throwable error) {
        // The throwable's message takes priority in the event. The emitted exception below always
        // uses the plain message argument.
        if (error == null) {
            MiscUtil.logFAEvent("net_error", "code", code, "message", message);
        } else {
            MiscUtil.logFAEvent("net_error", "code", code, "message", error.getMessage());
        }

        // Logging happens before this check, so failures are recorded even when nothing is
        // emitted.
        if (((o9.c_2.a_2) emitter).b()) {
            return;
        }
        ((o9.c_2.a_2) emitter).d(new Exception("error happend " + code + ":" + message));
    }
}
