/*
 * Dialog navigation listener with an empty onConfirm, so confirming triggers no action here.
 */
package app.handlers;

import ui.filepicker.FilePickerDialog;

public final class SilentDialogCallback extends FilePickerDialog.NavigationListener {
    @Override
    public final void onConfirm(FilePickerDialog filePickerDialog) {
    }
}
