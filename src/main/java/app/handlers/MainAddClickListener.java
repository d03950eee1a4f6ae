/*
 * On click, logs add_120 and asks the RewardManager singleton to show a video ad on the main
 * activity; a null activity fails at requireNonNull before either call.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import app.vpn.RewardManager;

import java.util.Objects;

public final class MainAddClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainAddClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        MiscUtil.logFAEvent("add_120");
        RewardManager.getInstance().showVideoAd(activity);
    }
}
