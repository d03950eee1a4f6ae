/*
 * Click listener whose type chooses the target. Type 0 forwards to the servers screen's action
 * handler, and any other type calls the reward dialog's secondary callback with that dialog.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.fragments.ServersFragment;

import app.dialog.RewardDialogFragment;

public final class ServersClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ServersClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ServersFragment fragment = (ServersFragment) target;
                fragment.onActionClick();
                break;
            }
            default: {
                RewardDialogFragment rewardDialogFragment = (RewardDialogFragment) this.target;
                RewardDialogFragment.RewardDialogCallback rewardDialogCallback = rewardDialogFragment.secondaryCallback;
                // With no secondary callback the click does nothing, but the cast still requires a
                // RewardDialogFragment target.
                if (rewardDialogCallback != null) {
                    rewardDialogCallback.onButtonClick(rewardDialogFragment);
                    return;
                }
                break;
            }
        }
    }
}
