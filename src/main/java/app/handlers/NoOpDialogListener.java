/*
 * Dialog listener that ignores both cancel and confirm, used where a listener is required but no
 * action is wanted.
 */
package app.handlers;

import ui.filepicker.FilePickerDialog;

public final class NoOpDialogListener extends FilePickerDialog.NavigationListener {

    @Override
    public final void onCancel() {
        // no-op
    }

    @Override
    public final void onConfirm(FilePickerDialog dialog) {
        // no-op
    }
}
