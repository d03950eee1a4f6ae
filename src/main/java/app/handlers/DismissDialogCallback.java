package app.handlers;

import androidx.fragment.app.DialogFragment;

import app.dialog.ActionDialog;

public final class DismissDialogCallback implements ActionDialog.OnActionListener {
    public static final DismissDialogCallback INSTANCE = new DismissDialogCallback();

    @Override
    public final void onAction(DialogFragment dialog) {
        // Allowing state loss lets the dismiss go through even after the activity has saved its
        // state.
        dialog.dismissAllowingStateLoss();
    }
}
