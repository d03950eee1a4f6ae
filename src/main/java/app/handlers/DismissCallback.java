/*
 * A stateless dialog callback shared through INSTANCE; confirming only dismisses the dialog it is
 * handed.
 */
package app.handlers;

import androidx.fragment.app.DialogFragment;

import app.dialog.RewardDialogFragment;

public final class DismissCallback implements RewardDialogFragment.RewardDialogCallback {
    public static final DismissCallback INSTANCE = new DismissCallback();

    @Override
    public final void onConfirm(DialogFragment dialog) {
        dialog.dismiss();
    }
}
