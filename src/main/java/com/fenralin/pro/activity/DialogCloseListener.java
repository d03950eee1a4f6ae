/*
 * Button callback for a MaterialDialog: either button clears the activity's isReconnecting flag,
 * and the negative one also asks VpnManager to connect again.
 */
package com.fenralin.pro.activity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.vpn.VpnManager;

// Dialog callback: close on positive, reconnect on negative.
class DialogCloseListener extends MaterialDialog.ButtonCallback {
    final MainActivity activity;

    DialogCloseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPositive(MaterialDialog commonDialog) {
        this.activity.isReconnecting = false;
        super.onPositive(commonDialog);
    }

    @Override
    public void onNegative(MaterialDialog commonDialog) {
        super.onNegative(commonDialog);
        // Cleared so that onVpnStateChangedEvent resets the button again on an unexpected stop.
        this.activity.isReconnecting = false;
        VpnManager.getInstance().connectWithPermission(this.activity.getApplicationContext(), false);
    }
}
