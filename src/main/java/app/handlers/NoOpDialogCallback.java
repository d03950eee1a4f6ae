/*
 * Dialog navigation listener that ignores confirmation: onConfirm has an empty body.
 */
package app.handlers;

import ui.filepicker.FilePickerDialog;

public final class NoOpDialogCallback extends FilePickerDialog.NavigationListener {
    @Override
    public final void onConfirm(FilePickerDialog filePickerDialog) {
    }
}
