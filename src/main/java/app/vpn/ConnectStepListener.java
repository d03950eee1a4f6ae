/*
 * Runs once the ad manager is ready. It logs the connect event, selects the session's profile, and
 * calls NotificationUtil.startVpn for the given profile with the ad user id, password, server time
 * and remaining seconds. It then arms a 25-second timer handled by ConnectSessionTimeoutObserver.
 */
package app.vpn;

import com.fenralin.pro.utils.MiscUtil;

import java.util.concurrent.TimeUnit;

import app.ads.AdManager;
import app.network.NetworkApi;
import de.blinkt.openvpn.VpnProfile;
import helpers.NotificationUtil;
import io.reactivex.Observable;

public final class ConnectStepListener implements AdManager.ReadyListener {

    public final SessionPasswordObserver parent;
    public final VpnProfile profile;
    public final String password;

    public ConnectStepListener(SessionPasswordObserver passwordObserver, VpnProfile profile, String password) {
        this.parent = passwordObserver;
        this.profile = profile;
        this.password = password;
    }

    @Override
    public final void onReady(AdManager adManager) {
        SessionPasswordObserver observer = this.parent;
        VpnProfile target = this.profile;
        String password = this.password;
        observer.parent.session.logConnectEvent();
        VpnManager.getServerList().setSelection(observer.parent.session.profile);
        // Paid users pass 0; others pass the reward time left in whole seconds, so 125900 ms
        // becomes 125.
        long j = 0;
        if (!MiscUtil.isPaid(observer.parent.session.context)) {
            j = RewardManager.getInstance().getRemainingTime() / 1000;
        }
        NotificationUtil.startVpn(target, observer.parent.session.context, adManager.getUserId(), password, NetworkApi.currentServerTime(), j);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Observable.timer(25L, timeUnit).subscribe(new ConnectSessionTimeoutObserver(observer));
    }
}
