package com.fenralin.pro.fragments;

import dialog.CommonDialog;

/**
 * Closes the fragment that issued the server request when the region dialog is confirmed.
 */
class ChinaIpDismissCallback extends CommonDialog.ButtonCallback{
    final ServersRequestCallback requestCallback;

    ChinaIpDismissCallback(ServersRequestCallback callback) {
        this.requestCallback = callback;
    }

    @Override
    public void onPositiveClick(CommonDialog dialog) {
        this.requestCallback.fragment.dismissAllowingStateLoss();
    }
}
