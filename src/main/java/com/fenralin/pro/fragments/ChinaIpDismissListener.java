package com.fenralin.pro.fragments;

import dialogs.StyledDialog;

class ChinaIpDismissListener extends StyledDialog.ButtonCallback {
    final ServerCallback callback;

    ChinaIpDismissListener(ServerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive(StyledDialog dialog) {
        callback.fragment.dismiss();
    }
}
