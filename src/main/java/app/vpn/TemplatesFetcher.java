/*
 * Runs the config-template request each time an Observable built on it is subscribed. It
 * re-initialises NetworkApi through VpnApi.registerClient, then fills a VpnGetConfigTemplatesReq
 * from the ids given at construction. It sends the request with the user's VIP type and connection
 * state, and TemplatesCallback delivers the result to the emitter.
 */
package app.vpn;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.Context;

import com.fenralin.networklib.message.VpnGetConfigTemplatesReq;
import com.fenralin.networklib.message.VpnGetConfigTemplatesResp;
import com.fenralin.pro.utils.MiscUtil;

import app.network.NetworkApi;
import java.util.List;

public final class TemplatesFetcher implements ObservableOnSubscribe<VpnGetConfigTemplatesResp> {
    public final Context context;
    /**
     * This raw List is handed to the request's set method on every subscription.
     */
    public final List ids;

    public TemplatesFetcher(Context context, List list) {
        this.context = context;
        this.ids = list;
    }

    @Override
    public final void subscribe(ObservableEmitter<VpnGetConfigTemplatesResp> emitter) {
        VpnApi.registerClient(this.context);
        VpnGetConfigTemplatesReq vpnGetConfigTemplatesReq = new VpnGetConfigTemplatesReq();
        vpnGetConfigTemplatesReq.set(this.ids);
        int vipType = MiscUtil.getVipType(this.context);
        NetworkApi.sendRequest(this.context, vipType, VpnManager.getInstance().isConnected(), vpnGetConfigTemplatesReq, new TemplatesCallback(emitter));
    }
}
