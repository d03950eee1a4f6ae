/*
 * Sends a one-shot VPN server status report as an Observable source. subscribe registers the
 * client and, for type 0, measures latency with an HTTP probe that expects 204. It then builds a
 * VpnReportServerStatusReq from the selection's server id and the constructor values and sends it
 * through NetworkApi. ReportCallback turns the asynchronous reply into one onNext plus onComplete,
 * or one onError, and drops both once the subscriber has disposed.
 */
package app.vpn;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.Context;
import android.os.SystemClock;

import app.network.ApiListener;
import app.network.ApiResponse;
import app.network.NetworkApi;
import com.fenralin.networklib.message.VpnReportServerStatusReq;
import com.fenralin.networklib.message.VpnReportServerStatusResp;
import com.fenralin.pro.utils.MiscUtil;

import java.net.HttpURLConnection;
import java.net.URL;

public final class ServerStatusReporter implements ObservableOnSubscribe<VpnReportServerStatusResp> {
    public final Context context;
    public final int type;
    public final String errorMessage;
    public final String ip;

    public final VpnSelection selection;
    public final int templateId;
    public final boolean isLastError;

    @Override
    public final void subscribe(ObservableEmitter<VpnReportServerStatusResp> emitter) {
        VpnApi.registerClient(context);

        try {
            long latency = 0;
            // Latency stays 0 for other types, and also when the probe fails or answers with
            // something other than 204, for example 200.
            if (this.type == 0) {
                long start = SystemClock.elapsedRealtime();
                try {
                    // The probe URL comes from a system property, with a public 204 endpoint as
                    // the default. Connect and read timeouts are 5000 ms each, so the probe can
                    // hold the report up for about 10 s.
                    HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("fenralin.url.generate_204", "http://www.gstatic.com/generate_204")).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    if (connection.getResponseCode() == 204) {
                        latency = SystemClock.elapsedRealtime() - start;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // The report is still sent when the probe fails.
                }
            }

            VpnReportServerStatusReq req = new VpnReportServerStatusReq();
            // The measured milliseconds are narrowed to int.
            req.set(selection.serverConfig.serverId, templateId, this.type,
                    (int) latency, isLastError, errorMessage, ip);

            int vipType = MiscUtil.getVipType(context);
            NetworkApi.sendRequest(context,
                    vipType,
                    VpnManager.getInstance().isConnected(),
                    req,
                    new ReportCallback(emitter));
        } catch (Throwable t) {
            // tryOnError does not throw when the subscriber has already disposed; the error is
            // dropped instead.
            emitter.tryOnError(t);
        }
    }

    public static final class ReportCallback implements ApiListener {
        public final ObservableEmitter emitter;

        public ReportCallback(ObservableEmitter emitter) {
            this.emitter = emitter;
        }

        @Override
        public final void onSuccess(ApiResponse apiResp) {
            if (emitter.isDisposed()) {
                return;
            }
            VpnReportServerStatusResp resp = (VpnReportServerStatusResp) apiResp;
            emitter.onNext(resp);
            emitter.onComplete();
        }

        @Override
        public final void onError(int code, String message, Throwable reason) {
            if (emitter.isDisposed()) {
                return;
            }
            // The code and message are folded into a plain Exception, and reason is not attached.
            Exception e = new Exception("error happend " + code + ":" + message);
            emitter.onError(e);
        }
    }

    public ServerStatusReporter(Context context, int type, VpnSelection selection, int templateId, boolean isLastError, String errorMessage, String ip) {
        this.context = context;
        this.type = type;
        this.selection = selection;
        this.templateId = templateId;
        this.isLastError = isLastError;
        this.errorMessage = errorMessage;
        this.ip = ip;

    }

}
