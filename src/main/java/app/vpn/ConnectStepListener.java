package app.vpn;

import com.fenralin.pro.utils.MiscUtil;

import java.util.concurrent.TimeUnit;

import app.common.AdManager;
import app.network.NetworkApi;
import app.profile.ConnectionTarget;
import app.util.NotificationUtil;

/**
 * Runs once AdManager is ready. It reconnects, selects the profile, starts the VPN notification
 * and then a timer.
 */
public final class ConnectStepListener implements AdManager.AdListener2 {

    public final ShowRewardObserver parent;
    public final ConnectionTarget listener;
    public final String tag;

    public ConnectStepListener(ShowRewardObserver showRewardObserver, ConnectionTarget connectionTarget, String str) {
        this.parent = showRewardObserver;
        this.listener = connectionTarget;
        this.tag = str;
    }

    @Override
    public final void onReady(AdManager adManager) {
        ShowRewardObserver observer = this.parent;
        ConnectionTarget target = this.listener;
        String tagValue = this.tag;
        observer.parent.owner.reconnect();
        VpnManager.getServerList().select(observer.parent.owner.profile);
        // Paid users pass 0. Others pass getRemainingTime divided by 1000, so 90000 becomes 90.
        long j = 0;
        if (!MiscUtil.isPaid(observer.parent.owner.context)) {
            j = RewardManager.getInstance().getRemainingTime() / 1000;
        }
        NotificationUtil.startVpn(target, observer.parent.owner.context, adManager.getUserId(), tagValue, NetworkApi.currentServerTime(), j);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        g9.j_2.r().b(new ConnectTimerObserver(observer));
    }
}
