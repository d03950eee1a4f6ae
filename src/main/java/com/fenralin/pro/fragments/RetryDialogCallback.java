/*
 * Button handler for the retry dialog shown when fetching servers fails. Confirming re-runs the
 * fetch with the same success action, while declining adds nothing beyond the base behaviour.
 */
package com.fenralin.pro.fragments;

import com.afollestad.materialdialogs.MaterialDialog;

class RetryDialogCallback extends MaterialDialog.ButtonCallback {
    final ServersRequestCallback requestCallback;

    RetryDialogCallback(ServersRequestCallback callback) {
        this.requestCallback = callback;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // Skips the retry if the fragment was detached while the dialog was open.
        if (!this.requestCallback.fragment.isAdded()) {
            return;
        }
        this.requestCallback.fragment.ensureServersThen(this.requestCallback.onSuccess);
    }
}
