package app.vpn;

import android.content.Context;

import com.fenralin.networklib.message.VpnGetServersReq;
import com.fenralin.networklib.message.VpnGetServersResp;
import com.fenralin.pro.utils.MiscUtil;

import app.network.NetworkApi;

/**
 * registerClient runs before every server-list request, so each fetch calls NetworkApi.init with
 * the current IP stack.
 */
public final class ServersFetcher implements g9.l_2<VpnGetServersResp> {
    public final Context context;

    public ServersFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final void a(g9.k_2<VpnGetServersResp> emitter) {
        VpnApi.registerClient(context);
        VpnGetServersReq vpnGetServersReq = new VpnGetServersReq();
        int vipType = MiscUtil.getVipType(context);
        NetworkApi.sendRequest(context, vipType, VpnManager.getInstance().isConnected(), vpnGetServersReq, new ServersCallback(emitter));
    }
}
