package com.fenralin.pro.fragments;

import com.afollestad.materialdialogs.MaterialDialog;

class RetryListener extends MaterialDialog.ButtonCallback {
    final ServerCallback callback;

    RetryListener(ServerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        if (!callback.fragment.isAdded())
            return;
        callback.fragment.fetchServersThen(callback.runnable);
    }
}
