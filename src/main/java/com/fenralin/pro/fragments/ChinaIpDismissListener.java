package com.fenralin.pro.fragments;

import com.afollestad.materialdialogs.MaterialDialog;

class ChinaIpDismissListener extends MaterialDialog.ButtonCallback {
    final ServerCallback callback;

    ChinaIpDismissListener(ServerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        callback.fragment.dismiss();
    }
}
