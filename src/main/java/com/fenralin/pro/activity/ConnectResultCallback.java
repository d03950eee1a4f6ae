/*
 * Applies the Boolean outcome of a connect or server change to MainActivity on the main thread.
 * Unlike the retry observer, an error on a finishing screen stops after app-open is suspended. A
 * false result also hides loading before the failed state and the failure screen.
 */
package com.fenralin.pro.activity;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.utils.MiscUtil;

import app.vpn.BaseObserver;
import app.vpn.VpnException;
import app.vpn.VpnSelection;

// Handles the result of a connection attempt.
class ConnectResultCallback extends BaseObserver<Boolean> {
    final MainActivity activity;
    final VpnSelection server;

    ConnectResultCallback(MainActivity activity, VpnSelection serverSelection) {
        this.activity = activity;
        this.server = serverSelection;
    }

    @Override
    public void onError(Throwable throwable) {
        MainApplication.setAppOpenSuspended(true);
        // App-open is already suspended at this point, so it stays set even for a finishing
        // screen.
        if (this.activity.isFinishing()) {
            return;
        }
        throwable.printStackTrace();
        this.activity.hideLoading();
        this.activity.resetAfterError();
        // Server errors go to showServerError in place of the generic failure screen.
        if (throwable instanceof VpnException) {
            this.activity.showServerError((VpnException) throwable);
            return;
        }
        ConnectFailedActivity.launch(this.activity, this.server.isVipServer() && !MiscUtil.isPaid(this.activity.getApplicationContext()));
    }

    @Override
    public void onNext(Boolean connected) {
        if (this.activity.isFinishing()) {
            MainApplication.setAppOpenSuspended(true);
            return;
        }
        if (connected.booleanValue()) {
            // On success only onConnectSucceeded runs; app-open is left unchanged here.
            this.activity.onConnectSucceeded();
        } else {
            MainApplication.setAppOpenSuspended(true);
            this.activity.hideLoading();
            this.activity.showConnectFailed();
            // Example: a VIP server with an unpaid user gives true, and a free server gives false
            // whatever the paid state.
            ConnectFailedActivity.launch(this.activity, this.server.isVipServer() && !MiscUtil.isPaid(this.activity.getApplicationContext()));
        }
    }
}
