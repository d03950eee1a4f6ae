package app.vpn;

import com.fenralin.pro.utils.MiscUtil;

import java.util.concurrent.TimeUnit;

import app.ads.AdManager;
import app.network.NetworkApi;
import de.blinkt.openvpn.VpnProfile;
import helpers.NotificationUtil;
import io.reactivex.Observable;

/**
 * Runs once AdManager is ready. It reconnects, selects the profile, starts the VPN notification
 * and then a timer.
 */
public final class ConnectStepListener implements AdManager.AdListener2 {

    public final ShowRewardObserver parent;
    public final VpnProfile listener;
    public final String tag;

    public ConnectStepListener(ShowRewardObserver showRewardObserver, VpnProfile connectionTarget, String str) {
        this.parent = showRewardObserver;
        this.listener = connectionTarget;
        this.tag = str;
    }

    @Override
    public final void onReady(AdManager adManager) {
        ShowRewardObserver observer = this.parent;
        VpnProfile target = this.listener;
        String tagValue = this.tag;
        observer.parent.session.logConnectEvent();
        VpnManager.getServerList().setSelection(observer.parent.session.profile);
        // Paid users pass 0. Others pass getRemainingTime divided by 1000, so 90000 becomes 90.
        long j = 0;
        if (!MiscUtil.isPaid(observer.parent.session.context)) {
            j = RewardManager.getInstance().getRemainingTime() / 1000;
        }
        NotificationUtil.startVpn(target, observer.parent.session.context, adManager.getUserId(), tagValue, NetworkApi.currentServerTime(), j);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Observable.timer(25L, timeUnit).subscribe(new ConnectSessionTimeoutObserver(observer));
    }
}
