package com.fenralin.pro.activity;

import ui.filepicker.FilePickerDialog;

/**
 * Finishes the owner's activity when the dialog is confirmed. owner.activity must be non-null by
 * then.
 */
public final class FinishOnConfirmListener extends FilePickerDialog.NavigationListener {
    public final ServersActivity.Callback owner;

    public FinishOnConfirmListener(ServersActivity.Callback ownerVar) {
        super();
        this.owner = ownerVar;
    }

    @Override
    public final void onConfirm(FilePickerDialog dialog) {
        this.owner.activity.finish();
    }
}
