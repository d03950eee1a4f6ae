/*
 * Turns the outcome of a main-screen connect attempt into a screen change. Success goes to
 * MainActivity.onConnected, a VpnException goes to onConnectError, and any other failure goes to
 * ConnectFailedActivity with a recharge flag. Every non-success path sets ad suppression first.
 * The activity's finishing state is checked before any UI is touched.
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

/**
 * Observes a connect attempt from the main screen: true means connected, and false leads to the
 * failure screen.
 */
public final class MainConnectAttemptObserver extends BaseObserver {
    public final MainActivity activity;
    /**
     * Read only through isVipServer, to decide whether the failure screen offers recharge.
     */
    public final VpnSelection connectInfo;

    public MainConnectAttemptObserver(MainActivity mainActivity, VpnSelection vpnSelection) {
        this.activity = mainActivity;
        this.connectInfo = vpnSelection;
    }

    @Override
    public final void onNext(Object result) {
        // The emitted value must be a non-null Boolean, because the branch below unboxes it.
        Boolean connected = (Boolean) result;
        // A finishing activity only has ads suppressed, and no screen is opened.
        if (this.activity.isFinishing()) {
            MainApplication.setAdSuppressed(true);
        } else if (connected) {
            MainActivity.onConnected(this.activity);
        } else {
            MainApplication.setAdSuppressed(true);
            this.activity.hideLoading();
            // The recharge offer is shown only for a VIP server when the user has not paid.
            boolean showRecharge = this.connectInfo.isVipServer() && !MiscUtil.isPaid(this.activity.getApplicationContext());
            ConnectFailedActivity.start(this.activity, showRecharge);
        }
    }

    @Override
    public final void onError(Throwable error) {
        // Ads are suppressed on every error, even while the activity is finishing.
        MainApplication.setAdSuppressed(true);
        if (!this.activity.isFinishing()) {
            Objects.requireNonNull(error);
            this.activity.hideLoading();
            // VPN errors get their own handling and skip the generic failure screen.
            if (error instanceof VpnException) {
                MainActivity.onConnectError(this.activity, (VpnException) error);
                return;
            }
            // Same rule as in onNext: a VIP server with an unpaid user gives true, while a non-VIP
            // server always gives false whatever the payment state.
            boolean showRecharge = this.connectInfo.isVipServer() && !MiscUtil.isPaid(this.activity.getApplicationContext());
            ConnectFailedActivity.start(this.activity, showRecharge);
        }
    }
}
