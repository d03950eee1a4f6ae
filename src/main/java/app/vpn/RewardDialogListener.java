/*
 * Confirm callback for the reward dialog: while the activity is alive, it starts the reward video
 * flow through RewardManager.showVideoAd and then closes the dialog.
 */
package app.vpn;

import androidx.fragment.app.DialogFragment;

import app.dialog.RewardDialogFragment;
import base.BaseActivity;

public final class RewardDialogListener implements RewardDialogFragment.RewardDialogCallback {
    public final RewardManager manager;
    public final BaseActivity activity;

    public RewardDialogListener(RewardManager manager, BaseActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onConfirm(final DialogFragment dialog) {
        // If the activity is finishing, neither the ad nor the dismiss runs.
        if (!activity.isFinishing()) {
            manager.showVideoAd(activity);
            dialog.dismiss();
        }
    }
}
