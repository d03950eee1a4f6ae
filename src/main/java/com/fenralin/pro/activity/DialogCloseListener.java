package com.fenralin.pro.activity;

import p5.CommonDialog;

import app.vpn.VpnConnectionManager;

// Dialog callback: close on positive, reconnect on negative.
class DialogCloseListener extends CommonDialog.ButtonCallback {
    /**
     * Positive only closes the dialog. Negative reconnects, which is the reverse of
     * ReconnectDialogListener.
     */
    final MainActivity activity;

    DialogCloseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPositive(CommonDialog commonDialog) {
        this.activity.isReconnecting = false;
        super.onPositive(commonDialog);
    }

    @Override
    public void onNegative(CommonDialog commonDialog) {
        super.onNegative(commonDialog);
        // The flag is cleared after the dialog callback and before the reconnect starts.
        this.activity.isReconnecting = false;
        VpnConnectionManager.getInstance().connectWithPermission(this.activity.getApplicationContext(), false);
    }
}
