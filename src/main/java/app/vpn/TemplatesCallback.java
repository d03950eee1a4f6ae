package app.vpn;

import com.fenralin.networklib.message.VpnGetConfigTemplatesResp;
import com.fenralin.pro.utils.MiscUtil;

import app.network.ApiListener;
import app.network.ApiResponse;

/**
 * Same flow as the other callbacks, but errors carry the code in the message.
 */
public final class TemplatesCallback implements ApiListener {
    public final g9.k_2 emitter;

    public TemplatesCallback(g9.k_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        if (((o9.c_2.a_2) emitter).b()) {
            return;
        }
        ((o9.c_2.a_2) emitter).a((VpnGetConfigTemplatesResp) apiResponse);
        ((o9.c_2.a_2) emitter).c();
    }

    @Override
    public final void onError(int code, String status, Throwable throwable) {
        if (throwable == null) {
            // Here the code is logged as an int, while the other callbacks log it as a string.
            MiscUtil.logFAEvent("net_error", "code", code, "message", status);
        } else {
            MiscUtil.logFAEvent("net_error", "code", code, "message", throwable.getMessage());
        }
        if (((o9.c_2.a_2) emitter).b()) {
            return;
        }
        // Message example: code 500 with status "busy" gives "error happend 500:busy".
        Exception exceptionThrowable = new Exception("error happend " + code + ":" + status);
        ((o9.c_2.a_2) this.emitter).d(exceptionThrowable);
    }
}
