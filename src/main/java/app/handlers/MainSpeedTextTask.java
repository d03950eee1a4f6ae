/*
 * Runnable that writes a measured speed into the main screen's speed label as milliseconds and
 * colors it by speed class.
 */
package app.handlers;

import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

public final class MainSpeedTextTask implements Runnable {
    public final MainActivity activity;
    public final long speed;

    public MainSpeedTextTask(MainActivity activity, long speed) {
        this.activity = activity;
        this.speed = speed;
    }

    @Override
    public final void run() {
        activity.tvSpeed.setText(speed + " ms");
        // FAST and NORMAL share one color and SLOW gets another; for example 120 becomes "120 ms",
        // colored by the class checkSpeedType returns.
        switch (MiscUtil.checkSpeedType(speed)) {
            case FAST:
            case NORMAL:
                activity.tvSpeed.setTextColor(activity.getResources().getColor(R.color.vn));
                break;
            case SLOW:
                activity.tvSpeed.setTextColor(activity.getResources().getColor(R.color.wp));
                break;
        }
    }
}
