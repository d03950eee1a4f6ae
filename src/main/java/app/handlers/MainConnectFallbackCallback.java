/*
 * Observer for a connect attempt that emits a Boolean. Success hands off to
 * MainActivity.onConnected. Failure or an error suppresses ads, resets the main screen and opens
 * the connect-failed screen, which offers recharge only for a VIP server on an unpaid install. A
 * VpnException error goes to MainActivity.onConnectError instead.
 */
package app.handlers;

import app.vpn.BaseObserver;
import app.vpn.VpnException;
import app.vpn.VpnSelection;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.activity.ConnectFailedActivity;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import java.util.Objects;

public final class MainConnectFallbackCallback extends BaseObserver {
    public final MainActivity activity;
    public final VpnSelection connectInfo;

    public MainConnectFallbackCallback(MainActivity mainActivity, VpnSelection vpnSelection) {
        this.activity = mainActivity;
        this.connectInfo = vpnSelection;
    }

    @Override
    public final void onNext(Object result) {
        Boolean connected = (Boolean) result;
        // If the main screen is finishing, the result is dropped but ads are still suppressed.
        if (this.activity.isFinishing()) {
            MainApplication.setAdSuppressed(true);
        } else if (connected) {
            MainActivity.onConnected(this.activity);
        } else {
            MainApplication.setAdSuppressed(true);
            MainActivity activity = this.activity;
            activity.showDisconnectedState();
            // Example: a VIP server with an unpaid install gives true, while a free server or a
            // paid user gives false.
            boolean showRecharge = this.connectInfo.isVipServer() && !MiscUtil.isPaid(this.activity.getApplicationContext());
            ConnectFailedActivity.start(this.activity, showRecharge);
        }
    }

    @Override
    public final void onError(Throwable error) {
        MainApplication.setAdSuppressed(true);
        Objects.requireNonNull(error);
        activity.hideLoading();
        if (error instanceof VpnException) {
            MainActivity.onConnectError(activity, (VpnException) error);
            return;
        }
        boolean showRecharge = connectInfo.isVipServer() && !MiscUtil.isPaid(activity.getApplicationContext());
        ConnectFailedActivity.start(activity, showRecharge);
    }
}
