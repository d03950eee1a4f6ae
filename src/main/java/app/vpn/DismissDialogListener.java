/*
 * Shared stateless dialog callback whose confirm only dismisses the dialog; RewardManager installs
 * it as the reward dialog's dismiss callback. It also has a three-string concatenation helper.
 */
package app.vpn;

import androidx.fragment.app.DialogFragment;

import app.dialog.RewardDialogFragment;

public final class DismissDialogListener implements RewardDialogFragment.RewardDialogCallback {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onConfirm(final DialogFragment dialog) {
        RewardManager current = RewardManager.instance;
        dialog.dismiss();
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }
}
