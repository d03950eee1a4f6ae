/*
 * File picker navigation listener that ignores the confirm action entirely.
 */
package app.handlers;

import ui.filepicker.FilePickerDialog;

public final class EmptyDismissListener extends FilePickerDialog.NavigationListener {
    public EmptyDismissListener() {
    }

    @Override
    public final void onConfirm(FilePickerDialog filePickerDialog) {
    }
}
