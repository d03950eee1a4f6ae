/*
 * Confirm-button handler for the China-IP notice, which closes the servers fragment.
 */
package com.fenralin.pro.fragments;

import com.afollestad.materialdialogs.MaterialDialog;

class ChinaIpDismissCallback extends MaterialDialog.ButtonCallback{
    final ServersRequestCallback requestCallback;

    ChinaIpDismissCallback(ServersRequestCallback callback) {
        this.requestCallback = callback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // This dismissal still runs after the fragment's state has been saved.
        this.requestCallback.fragment.dismissAllowingStateLoss();
    }
}
