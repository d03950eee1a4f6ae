/*
 * Turns the single Boolean outcome of a retry connect into screen changes on MainActivity. An
 * error leads to showServerError for a VpnException and to ConnectFailedActivity for anything
 * else. A true result hands over to onConnectSucceeded, and a false one to the failed state.
 */
package com.fenralin.pro.activity;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.utils.MiscUtil;

import app.vpn.BaseObserver;
import app.vpn.VpnException;
import app.vpn.VpnSelection;

// Handles the result of a connection attempt without checking whether the activity is finishing on error.
class ConnectFailureCallback extends BaseObserver<Boolean> {
    final MainActivity activity;
    final VpnSelection server;

    ConnectFailureCallback(MainActivity activity, VpnSelection serverSelection) {
        this.activity = activity;
        this.server = serverSelection;
    }

    @Override
    public void onError(Throwable throwable) {
        // App-open is suspended before any check, so it is set even on the server-error return
        // below.
        MainApplication.setAppOpenSuspended(true);
        throwable.printStackTrace();
        this.activity.hideLoading();
        this.activity.resetAfterError();
        if (throwable instanceof VpnException) {
            this.activity.showServerError((VpnException) throwable);
            return;
        }
        // The flag is true only for a VIP server with an unpaid user.
        ConnectFailedActivity.launch(this.activity, this.server.isVipServer() && !MiscUtil.isPaid(this.activity.getApplicationContext()));
    }

    @Override
    public void onNext(Boolean connected) {
        if (this.activity.isFinishing()) {
            MainApplication.setAppOpenSuspended(true);
            return;
        }
        if (connected.booleanValue()) {
            this.activity.onConnectSucceeded();
        } else {
            MainApplication.setAppOpenSuspended(true);
            this.activity.showConnectFailed();
            ConnectFailedActivity.launch(this.activity, this.server.isVipServer() && !MiscUtil.isPaid(this.activity.getApplicationContext()));
        }
    }
}
