/*
 * Subscription logic for fetching the VPN connection config. Each subscribe registers the client
 * and sends an empty config request tagged with the user's VIP type and the current connected
 * state. ConfigCallback then forwards the reply or the error to the emitter.
 */
package app.vpn;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.Context;

import app.network.NetworkApi;
import com.fenralin.networklib.message.VpnGetConnectionConfigReq;
import com.fenralin.networklib.message.VpnGetConnectionConfigResp;
import com.fenralin.pro.utils.MiscUtil;

public final class ConnectionConfigFetcher implements ObservableOnSubscribe<VpnGetConnectionConfigResp> {
    public final Context context;

    public ConnectionConfigFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final void subscribe(ObservableEmitter<VpnGetConnectionConfigResp> e) {
        VpnApi.registerClient(context);

        VpnGetConnectionConfigReq request = new VpnGetConnectionConfigReq();
        int level = MiscUtil.getVipType(context);
        NetworkApi.sendRequest(context, level, VpnManager.getInstance().isConnected(),
                request, new ConfigCallback(e));
    }
}
