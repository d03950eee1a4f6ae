/*
 * Navigation listener that just dismisses the file picker dialog when its confirm action fires.
 */
package app.handlers;

import ui.filepicker.FilePickerDialog;

public final class DismissDialogListener extends FilePickerDialog.NavigationListener {
    public DismissDialogListener() {
    }

    @Override
    public final void onConfirm(FilePickerDialog filePickerDialog) {
        filePickerDialog.dismiss();
    }
}
