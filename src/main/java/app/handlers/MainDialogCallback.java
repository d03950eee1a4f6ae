/*
 * On confirm, shows a rewarded video ad through RewardManager on the held MainActivity and then
 * dismisses the dialog.
 */
package app.handlers;

import androidx.fragment.app.DialogFragment;

import com.fenralin.pro.activity.MainActivity;

import app.dialog.RewardDialogFragment;
import app.vpn.RewardManager;

public final class MainDialogCallback implements RewardDialogFragment.RewardDialogCallback {
    public final MainActivity activity;

    public MainDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(DialogFragment dialog) {
        // While the activity is finishing, neither step runs: no ad is shown and the dialog stays
        // open.
        if (!activity.isFinishing()) {
            RewardManager.getInstance().showVideoAd(activity);
            dialog.dismiss();
        }
    }
}
