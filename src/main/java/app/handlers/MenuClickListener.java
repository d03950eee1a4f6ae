/*
 * Here type selects both the subclass target must be and the action taken. Type 0 closes
 * ConnectResultActivity. Type 1 logs a "settings" click and opens SettingActivity from
 * MainActivity. Any other value shows PremiumActivity's payment popup. A target of the wrong class
 * for its type throws ClassCastException at the cast.
 */
package app.handlers;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.fenralin.pro.activity.ConnectResultActivity;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.activity.PremiumActivity;
import com.fenralin.pro.activity.SettingActivity;
import com.fenralin.pro.utils.MiscUtil;

import base.BaseActivity;
import app.util.ActivityUtil;

public final class MenuClickListener implements View.OnClickListener {
    public final int type;

    public final BaseActivity target;

    public MenuClickListener(BaseActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                final ConnectResultActivity activity = (ConnectResultActivity) target;
                activity.finish();
                // finish() only asks for the activity to close, so the same instance is still
                // usable when ActivityUtil.onActivityFinished receives it.
                ActivityUtil.onActivityFinished(activity);
                break;
            case 1:
                final MainActivity mainActivity = (MainActivity) target;
                MiscUtil.logFAEvent("click", "name", "settings");
                mainActivity.startActivity(new Intent(mainActivity, SettingActivity.class));
                break;
            default:
                final PremiumActivity premiumActivity = (PremiumActivity) target;
                // Anchors the popup to tvStatement's window at the bottom, centered horizontally,
                // with zero x and y offsets.
                premiumActivity.paymentHelper.showAtLocation(premiumActivity.tvStatement, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }
}
