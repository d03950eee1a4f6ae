package com.fenralin.pro.fragments;

import dialog.CommonDialog;

class RetryDialogCallback extends CommonDialog.ButtonCallback {
    final ServersRequestCallback requestCallback;

    RetryDialogCallback(ServersRequestCallback callback) {
        this.requestCallback = callback;
    }

    @Override
    public void onNegativeClick(CommonDialog dialog) {
        super.onNegativeClick(dialog);
    }

    /**
     * Retries the fetch with the same success action. The dialog can outlive the fragment, so this
     * is skipped once it is detached.
     */
    @Override
    public void onPositiveClick(CommonDialog dialog) {
        super.onPositiveClick(dialog);
        if (!this.requestCallback.fragment.isAdded()) {
            return;
        }
        this.requestCallback.fragment.ensureServersThen(this.requestCallback.onSuccess);
    }
}
