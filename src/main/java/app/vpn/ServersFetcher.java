/*
 * Runs the server-list request each time an Observable built on it is subscribed. It first
 * re-initialises NetworkApi through VpnApi.registerClient, then sends an empty VpnGetServersReq
 * with the user's VIP type and current connection state. ServersCallback delivers the reply or
 * error to the emitter.
 */
package app.vpn;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.Context;

import com.fenralin.networklib.message.VpnGetServersReq;
import com.fenralin.networklib.message.VpnGetServersResp;
import com.fenralin.pro.utils.MiscUtil;

import app.network.NetworkApi;

public final class ServersFetcher implements ObservableOnSubscribe<VpnGetServersResp> {
    public final Context context;

    public ServersFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final void subscribe(ObservableEmitter<VpnGetServersResp> emitter) {
        VpnApi.registerClient(context);
        VpnGetServersReq vpnGetServersReq = new VpnGetServersReq();
        int vipType = MiscUtil.getVipType(context);
        NetworkApi.sendRequest(context, vipType, VpnManager.getInstance().isConnected(), vpnGetServersReq, new ServersCallback(emitter));
    }
}
