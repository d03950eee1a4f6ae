/*
 * Provides static entry points to the VPN backend. registerClient re-initialises NetworkApi with
 * the ad manager's app, device and channel ids and the device's IP stack. fetchServerAuth, like
 * the fetchers, calls registerClient before sending its request. reportServerStatus sends a status
 * report and ignores the result.
 */
package app.vpn;

import android.content.Context;

import com.fenralin.networklib.message.TConfigTemplate;
import com.fenralin.networklib.message.VpnGetServerAuthReq;
import com.fenralin.networklib.message.VpnGetServerAuthResp;
import com.fenralin.pro.utils.IpStackUtil;
import com.fenralin.pro.utils.MiscUtil;

import app.ads.AdManager;
import app.network.NetworkApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class VpnApi {
    public static void registerClient(Context context) {
        // Synchronizing on the class keeps concurrent callers from interleaving NetworkApi.init
        // calls; each call reinitialises it with a fresh EmptyCallback.
        synchronized (VpnApi.class) {
            EmptyCallback emptyCallback = new EmptyCallback();
            AdManager instance = AdManager.getInstance(context);
            // ipStack encodes the address families: 1 is IPv4 only, 2 is IPv6 only, 3 is both, and
            // it stays 0 when neither is present.
            int ipStack = 0;
            if (IpStackUtil.hasIpv4() && IpStackUtil.hasIpv6()) {
                ipStack = 3;
            } else if (IpStackUtil.hasIpv4()) {
                ipStack = 1;
            } else if (IpStackUtil.hasIpv6()) {
                ipStack = 2;
            }
            NetworkApi.init(instance.appId, instance.deviceId, instance.channel, ipStack, emptyCallback);
        }
    }

    public static void reportServerStatus(Context context, int type, VpnSelection selection, String connectedIp, int protocol, boolean isError, String log) {
        // The method returns silently when the selection, its server or a template matching the
        // protocol is missing, so nothing is reported.
        if (selection == null) {
            return;
        }
        ServerEntry serverEntry = selection.serverConfig;
        if (serverEntry == null) {
            return;
        }
        // The template is looked up by protocol for this server, and the report carries the template's
        // id rather than the protocol.
        TConfigTemplate template = VpnManager.getServerList().findTemplate(selection.serverConfig, protocol);
        if (template == null) {
            return;
        }
        (Observable.create(new ServerStatusReporter(context, type, selection, template.id, isError, log, connectedIp))).retry(1).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public final void onNext(Object value) {
            }

            @Override
            public final void onError(Throwable error) {

            }

            @Override
            public final void onSubscribe(Disposable disposable) {

            }

            @Override
            public final void onComplete() {

            }
        });
    }

    /**
     * After a failure the request is resubscribed up to two more times, so at most three attempts,
     * each one calling registerClient again.
     */
    public static Observable<VpnGetServerAuthResp> fetchServerAuth(final Context context) {
        return (Observable.create(new ObservableOnSubscribe<VpnGetServerAuthResp>() {
            @Override
            public final void subscribe(ObservableEmitter<VpnGetServerAuthResp> emitter) {
                VpnApi.registerClient(context);
                NetworkApi.sendRequest(context, MiscUtil.getVipType(context), VpnManager.getInstance().isConnected(), new VpnGetServerAuthReq(), new AuthCallback(emitter));
            }
        })).retry(2).subscribeOn(Schedulers.io());
    }
}
