/*
 * Confirm handler for the dialog ServersFetchCallback shows on a nonzero isChinaIP; confirming
 * finishes the servers fragment.
 */
package app.handlers;

import ui.filepicker.FilePickerDialog;

public final class FinishDialogCallback extends FilePickerDialog.NavigationListener {
    public final ServersFetchCallback parent;

    public FinishDialogCallback(ServersFetchCallback serversFetchCallback) {
        this.parent = serversFetchCallback;
    }
    @Override
    public final void onConfirm(FilePickerDialog filePickerDialog) {
        parent.fragment.finish();
    }
}
