/*
 * On a click, passes the event name "add_120" to MiscUtil.logFAEvent, then asks the shared
 * RewardManager instance to show a video ad on the held MainActivity.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import app.vpn.RewardManager;

public final class AddCreditClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AddCreditClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MiscUtil.logFAEvent("add_120");
        RewardManager.getInstance().showVideoAd(activity);
    }
}
