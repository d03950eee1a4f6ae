/*
 * Observes the outcome of connecting to the given VpnSelection. A true result hands off to
 * MainActivity.onConnected. A false result or an error turns on ad suppression and, unless the
 * activity is finishing, opens the failure screen; a VpnException goes to
 * MainActivity.onConnectError instead.
 */
package app.handlers;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.activity.ConnectFailedActivity;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import java.util.Objects;

import app.vpn.BaseObserver;
import app.vpn.VpnException;
import app.vpn.VpnSelection;

public final class MainConnectCallback extends BaseObserver {
    public final VpnSelection connection;
    public final MainActivity activity;

    public MainConnectCallback(MainActivity activity, VpnSelection connection) {
        this.activity = activity;
        this.connection = connection;
    }

    @Override
    public final void onNext(Object result) {
        Boolean connected = (Boolean) result;
        // A finishing activity gets no UI updates; only ad suppression is set.
        if (this.activity.isFinishing()) {
            MainApplication.setAdSuppressed(true);
        } else if (connected) {
            MainActivity.onConnected(activity);
        } else {
            MainApplication.setAdSuppressed(true);
            MainActivity activity = this.activity;
            activity.showDisconnectedState();

            // vipBlocked is true only for a VIP server with an unpaid user; a paid user or a
            // non-VIP server gives false.
            boolean vipBlocked = connection.isVipServer() && !MiscUtil.isPaid(this.activity.getApplicationContext());

            ConnectFailedActivity.start(this.activity, vipBlocked);
        }
    }

    @Override
    public final void onError(Throwable error) {
        // Suppression is set before the finishing check, so it applies even when no UI update
        // follows.
        MainApplication.setAdSuppressed(true);
        if (!this.activity.isFinishing()) {
            Objects.requireNonNull(error);
            this.activity.hideLoading();
            if (error instanceof VpnException) {
                VpnException vpnException = (VpnException) error;
                MainActivity.onConnectError(activity, vpnException);
                return;
            }

            boolean vipBlocked = connection.isVipServer() && !MiscUtil.isPaid(this.activity.getApplicationContext());

            ConnectFailedActivity.start(this.activity, vipBlocked);
        }
    }
}
