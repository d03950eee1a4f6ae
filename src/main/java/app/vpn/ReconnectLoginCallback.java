/*
 * Reads the profile, context and auto flag from the task behind its observer (parent.parent) and
 * marks that profile as the server list's selection. It then starts the VPN through
 * NotificationUtil with the ad manager's user id, the password, the current server time and the
 * remaining reward time.
 */
package app.vpn;

import app.ads.AdManager;
import helpers.NotificationUtil;
import app.network.NetworkApi;
import com.fenralin.pro.utils.MiscUtil;
import de.blinkt.openvpn.VpnProfile;

/**
 * Runs once ads have loaded and launches the VPN with the password that ReconnectPasswordObserver received.
 */
public final class ReconnectLoginCallback implements AdManager.ReadyListener {
    public final ReconnectPasswordObserver parent;
    public final String password;
    public final VpnProfile profile;

    public ReconnectLoginCallback(ReconnectPasswordObserver parent, String password, VpnProfile profile) {
        this.parent = parent;
        this.password = password;
        this.profile = profile;
    }

    @Override
    public final void onReady(AdManager adManager) {
        VpnConnectTask task = parent.parent;
        MiscUtil.logFAEvent("reconn", "name", VpnSelection.nameOf(task.profile), "auto", task.autoFlag);
        VpnManager.getServerList().setSelection(parent.parent.profile);
        // Paid users pass 0; others pass the reward manager's remaining time integer-divided by
        // 1000, so 90500 becomes 90.
        long remainingTime = 0L;
        if (!MiscUtil.isPaid(parent.parent.context)) {
            remainingTime = RewardManager.getInstance().getRemainingTime() / 1000;
        }
        String userId = adManager.getUserId();
        // A null or empty password is only logged, and the start still goes ahead with it.
        if (password == null || password.isEmpty()) {
            MiscUtil.logFAEvent("blank_pwd", "userId", userId);
        }
        NotificationUtil.startVpn(profile, parent.parent.context, userId, password, NetworkApi.currentServerTime(), remainingTime);
    }
}
