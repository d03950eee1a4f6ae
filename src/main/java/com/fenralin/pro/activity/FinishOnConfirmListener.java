package com.fenralin.pro.activity;

import app.handlers.ServersFetchCallback;

import ui.filepicker.FilePickerDialog;

/**
 * Finishes the owner's activity when the dialog is confirmed. owner.fragment must be non-null by
 * then.
 */
public final class FinishOnConfirmListener extends FilePickerDialog.NavigationListener {
    public final ServersFetchCallback owner;

    public FinishOnConfirmListener(ServersFetchCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FilePickerDialog dialog) {
        this.owner.fragment.finish();
    }
}
