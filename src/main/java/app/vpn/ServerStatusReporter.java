package app.vpn;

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

public final class ServerStatusReporter implements g9.l_2<VpnReportServerStatusResp> {
    public final Context context;
    public final int type;
    public final String serverName;
    public final String serverRegion;

    public final ServerProfile serverConfig;
    public final int serverId;
    public final boolean vpnConnected;

    @Override
    public final void a(g9.k_2<VpnReportServerStatusResp> emitter) {
        VpnApi.registerClient(context);

        try {
            long latency = 0;
            if (this.type == 0) {
                long start = SystemClock.elapsedRealtime();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("http://www.gstatic.com/generate_204").openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    if (connection.getResponseCode() == 200) {
                        latency = (SystemClock.elapsedRealtime() - start) / 1000;
                    }
                } catch (Exception e) {
                    // The report is still sent when the probe fails.
                }
            }

            VpnReportServerStatusReq req = new VpnReportServerStatusReq();
            req.set(serverConfig.server.host, serverId, this.type,
                    (int) latency, vpnConnected, serverName, serverRegion);

            int vipType = MiscUtil.getVipType(context);
            NetworkApi.sendRequest(context,
                    vipType,
                    AppContainer.getInstance().getClientId(),
                    req,
                    new ReportCallback(emitter));
        } catch (Throwable t) {

        }
    }

    public static final class ReportCallback implements ApiListener {
        public final g9.k_2 emitter;

        public ReportCallback(g9.k_2 emitter) {
            this.emitter = emitter;
        }

        @Override
        public final void onSuccess(ApiResponse apiResp) {
            if (((o9.c_2.a_2) emitter).b()) {
                return;
            }
            VpnReportServerStatusResp resp = (VpnReportServerStatusResp) apiResp;
            ((o9.c_2.a_2) emitter).a(resp);
            ((o9.c_2.a_2) emitter).c();
        }

        @Override
        public final void onError(int code, String message, Throwable reason) {
            if (((o9.c_2.a_2) emitter).b()) {
                return;
            }
            Exception e = new Exception("error happend " + code + ":" + message);
            ((o9.c_2.a_2) emitter).d(e);
        }
    }

    public ServerStatusReporter(Context context, int type, ServerProfile serverConfig, int serverId, boolean vpnConnected, String serverName, String serverRegion) {
        this.context = context;
        this.type = type;
        this.serverConfig = serverConfig;
        this.serverId = serverId;
        this.vpnConnected = vpnConnected;
        this.serverName = serverName;
        this.serverRegion = serverRegion;

    }

}
