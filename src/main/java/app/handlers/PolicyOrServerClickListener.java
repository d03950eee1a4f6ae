/*
 * Click listener for two screens: type 0 opens the privacy policy from About, and any other type
 * handles the main screen's server button. The server path logs the click every time, but it
 * starts a MainConnectTask built with 0 through runAfterCheck only when no connection is in
 * progress.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.activity.AboutActivity;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import base.BaseActivity;

import java.util.Objects;

public final class PolicyOrServerClickListener implements View.OnClickListener {
    public final int type;
    public final BaseActivity target;

    public PolicyOrServerClickListener(BaseActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) this.target;
                Objects.requireNonNull(aboutActivity);
                MiscUtil.openPrivacyPolicy(aboutActivity);
                return;
            default:
                MainActivity activity = (MainActivity) this.target;
                Objects.requireNonNull(activity);
                MiscUtil.logFAEvent("click", "name", "server");
                // While a connection is in progress, the click is logged and otherwise ignored.
                if (!activity.isConnecting()) {
                    activity.runAfterCheck(new MainConnectTask(activity, 0));
                    return;
                }
        }
    }
}
