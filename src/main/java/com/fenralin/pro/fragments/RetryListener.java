package com.fenralin.pro.fragments;

import dialogs.StyledDialog;

class RetryListener extends StyledDialog.ButtonCallback {
    final ServerCallback callback;

    RetryListener(ServerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNegative(StyledDialog dialog) {
        super.onNegative(dialog);
    }

    @Override
    public void onPositive(StyledDialog dialog) {
        super.onPositive(dialog);
        if (!callback.fragment.isAdded())
            return;
        callback.fragment.runAfterLogin(callback.runnable);
    }
}
