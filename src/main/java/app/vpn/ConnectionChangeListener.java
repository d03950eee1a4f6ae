/*
 * Starts the VPN profile and password it was built with once the ad manager reports ready. It logs
 * analytics events keyed by the owner's endpoint and records the owner's profile as the server
 * list's selection. It then launches OpenVPN with the ad manager's user id, the current server
 * time and the remaining reward time. Finally a 25-second timer hands the same parent to a
 * ChangeServerTimeoutObserver.
 */
package app.vpn;

import app.ads.AdManager;
import app.network.NetworkApi;

import com.fenralin.pro.utils.MiscUtil;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public final class ConnectionChangeListener implements AdManager.ReadyListener {

    public final ChangePasswordObserver parent;
    public final VpnProfile profile;
    public final String password;

    public ConnectionChangeListener(ChangePasswordObserver parent, VpnProfile profile, String password) {
        this.parent = parent;
        this.profile = profile;
        this.password = password;
    }

    @Override
    public void onReady(AdManager manager) {
        ChangePasswordObserver parent = this.parent;
        VpnProfile profile = this.profile;
        String password = this.password;

        // The first_change and first_conn events are logged only while the owner's firstAttempt
        // flag is set; change and conn are logged on every call.
        if (parent.owner.firstAttempt) {
            MiscUtil.logFAEvent("first_change", "name", VpnSelection.endpointKey(parent.owner.profile));
            MiscUtil.logFAEvent("first_conn", "name", VpnSelection.endpointKey(parent.owner.profile));
        }
        MiscUtil.logFAEvent("change", "name", VpnSelection.endpointKey(parent.owner.profile));
        MiscUtil.logFAEvent("conn", "name", VpnSelection.endpointKey(parent.owner.profile));

        VpnManager.getServerList().setSelection(parent.owner.profile);
        // Paid users pass 0; others pass the reward time divided by 1000, so 90000 becomes 90.
        long remainingTime = MiscUtil.isPaid(parent.owner.context) ? 0
                : RewardManager.getInstance().getRemainingTime() / 1000L;
        VPNLaunchHelper.startOpenVpn(profile, parent.owner.context, manager.getUserId(), password, NetworkApi.currentServerTime(), remainingTime);
        TimeUnit unit = TimeUnit.SECONDS;
        // The timer fires once after 25 seconds, whether or not the connection has come up by
        // then.
        Observable.timer(25L, unit).subscribe(new ChangeServerTimeoutObserver(parent));
    }
}
