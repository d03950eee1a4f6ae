package app.vpn;

import android.content.Context;

import com.fenralin.networklib.message.TConfigTemplate;
import com.fenralin.networklib.message.VpnGetServerAuthReq;
import com.fenralin.networklib.message.VpnGetServerAuthResp;
import com.fenralin.networklib.message.VpnReportServerStatusResp;
import com.fenralin.pro.utils.IpStackUtil;
import com.fenralin.pro.utils.MiscUtil;

import app.ads.AdManager;
import app.network.NetworkApi;

public final class VpnApi {
    public static void registerClient(Context context) {
        // The class lock keeps concurrent fetches from calling NetworkApi.init at the same time.
        synchronized (VpnApi.class) {
            EmptyCallback emptyCallback = new EmptyCallback();
            AdManager instance = AdManager.getInstance(context);
            // IP stack flag: 1 means IPv4 only, 2 IPv6 only, 3 both, and 0 neither.
            int i = 0;
            if (IpStackUtil.hasIpv4() && IpStackUtil.hasIpv6()) {
                i = 3;
            } else if (IpStackUtil.hasIpv4()) {
                i = 1;
            } else if (IpStackUtil.hasIpv6()) {
                i = 2;
            }
            NetworkApi.init(instance.appId, instance.deviceId, instance.channel, i, emptyCallback);
        }
    }

    /**
     * Returns without reporting when the selection, its server entry or the matching template is
     * missing.
     */
    public static void reportServerStatus(Context context, int i, VpnSelection vpnSelection, String str, int i2, boolean z, String str2) {
        if (vpnSelection == null) {
            return;
        }
        ServerEntry serverEntry = vpnSelection.serverConfig;
        if (serverEntry == null) {
            return;
        }
        String str3 = serverEntry.serverKey;
        // The template is looked up by i2 for this server, and the report carries the template's
        // id rather than i2.
        TConfigTemplate j = VpnManager.getServerList().findTemplate(vpnSelection.serverConfig, i2);
        if (j == null) {
            return;
        }
        (new o9.c_2<VpnReportServerStatusResp>(new ServerStatusReporter(context, i, vpnSelection, j.id, z, str2, str))).n(1).p(y9.a_2.c).b(new g9.o_2() {
            @Override
            public final void a(Object o) {
                VpnReportServerStatusResp vpnReportServerStatusResp = (VpnReportServerStatusResp) o;
            }

            @Override
            public final void c(Throwable th) {

            }

            @Override
            public final void d(h9.b_2 disposable) {

            }

            @Override
            public final void onComplete() {

            }
        });
    }

    /**
     * Each subscription registers the client and then sends a server-auth request, with
     * AuthCallback routing the outcome.
     */
    public static g9.j_2<VpnGetServerAuthResp> fetchServerAuth(final Context context) {
        return (new o9.c_2<VpnGetServerAuthResp>(new g9.l_2<VpnGetServerAuthResp>() {
            @Override
            public final void a(g9.k_2<VpnGetServerAuthResp> emitter) {
                VpnApi.registerClient(context);
                NetworkApi.sendRequest(context, MiscUtil.getVipType(context), VpnManager.getInstance().isConnected(), new VpnGetServerAuthReq(), new AuthCallback(emitter));
            }
        })).n(2).p(y9.a_2.c);
    }
}
