/*
 * Button callback for a MaterialDialog: either button clears isReconnecting. Positive starts a
 * connect through VpnManager, and negative logs gotoVip with source reconnect and opens the VIP
 * page.
 */
package com.fenralin.pro.activity;

import com.fenralin.pro.utils.MiscUtil;

import com.afollestad.materialdialogs.MaterialDialog;

import app.vpn.VpnManager;

// Dialog callback: reconnect on positive, open the VIP page on negative.
class ReconnectDialogListener extends MaterialDialog.ButtonCallback {
    final MainActivity activity;

    ReconnectDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPositive(MaterialDialog commonDialog) {
        // Cleared first, so state events during the new connect can again reset the button.
        this.activity.isReconnecting = false;
        super.onPositive(commonDialog);
        VpnManager.getInstance().connectWithPermission(this.activity.getApplicationContext(), false);
    }

    @Override
    public void onNegative(MaterialDialog commonDialog) {
        this.activity.isReconnecting = false;
        MiscUtil.logFAEvent("gotoVip", "from", "reconnect");
        MiscUtil.startVipActivity(this.activity);
        super.onNegative(commonDialog);
    }
}
