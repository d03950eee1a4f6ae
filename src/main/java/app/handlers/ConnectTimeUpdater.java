/*
 * Refreshes the main screen's countdown and reward-cooldown labels once a second. After each run
 * it re-posts itself on the activity's handler, whether or not the panel is visible.
 */
package app.handlers;

import android.view.View;

import app.vpn.RewardManager;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import java.util.Locale;

public final class ConnectTimeUpdater implements Runnable {
    public final MainActivity activity;

    public ConnectTimeUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;

        // While the panel is hidden, only the reschedule below runs.
        if (mainActivity.llConnectTime.getVisibility() == View.VISIBLE) {
            // The remaining time is divided by 1000 into whole seconds, dropping any fraction.
            long remainingSeconds = RewardManager.getInstance().getRemainingTime() / 1000;
            int timeLeft = (int) remainingSeconds;

            // For 3725 seconds: hours 1, remainder 125, mins 2, secs 5, shown as 01, 02, 05.
            int hours = timeLeft / 3600;
            int remainder = (int) (remainingSeconds - (hours * 3600));
            int mins = remainder / 60;
            int secs = timeLeft % 60;

            mainActivity.tvConnectTimeHour.setText(String.format(Locale.ENGLISH, "%02d", hours));
            mainActivity.tvConnectTimeMin.setText(String.format(Locale.ENGLISH, "%02d", mins));
            mainActivity.tvConnectTimeSec.setText(String.format(Locale.ENGLISH, "%02d", secs));

            // A positive video cooldown is shown as short text plus "s"; zero or less shows the
            // fixed string instead.
            long rewardCooldown = RewardManager.getInstance().getCooldownSeconds(RewardManager.RewardType.VIDEO);
            if (rewardCooldown > 0L) {
                mainActivity.tvAdd120.setText(MiscUtil.getShortTimeText(rewardCooldown) + "s");
            } else {
                mainActivity.tvAdd120.setText(R.string.a6);
            }
        }
        mainActivity.handler.postDelayed(this, 1000L);
    }
}
