/*
 * Shared stateless callback that dismisses the reward dialog on confirm, allowing state loss so it
 * does not throw after state is saved.
 */
package app.handlers;

import androidx.fragment.app.DialogFragment;

import app.dialog.RewardDialogFragment;

public final class DismissDialogCallback implements RewardDialogFragment.RewardDialogCallback {
    public static final DismissDialogCallback INSTANCE = new DismissDialogCallback();

    @Override
    public final void onConfirm(DialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
    }
}
