/*
 * Runnable that shows a measured speed on the connect result screen as milliseconds and tints both
 * the label text and its left drawable by speed class.
 */
package app.handlers;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.TextView;

import com.fenralin.pro.R;
import com.fenralin.pro.activity.ConnectResultActivity;
import com.fenralin.pro.utils.MiscUtil;

public final class SpeedTextColorTask implements Runnable {
    public final ConnectResultActivity activity;
    public final long speed;

    public SpeedTextColorTask(ConnectResultActivity activity, long speed) {
        this.activity = activity;
        this.speed = speed;
    }

    @Override
    public final void run() {
        TextView tvSpeed = activity.flConnectResult.findViewById(R.id.vu);
        // The label is looked up inside the result layout on each run, and nothing changes if that
        // layout lacks it.
        if (tvSpeed != null) {
            tvSpeed.setText(speed + " ms");
            // Text and icon take the color of the measured speed class
            switch (MiscUtil.checkSpeedType(speed)) {
                case FAST:
                    tvSpeed.setTextColor(activity.getResources().getColor(R.color.fp));
                    // Index 0 of getCompoundDrawables is the left drawable, which must be set or
                    // setColorFilter throws NullPointerException; SRC_IN keeps the drawable's
                    // shape and fills it with the color.
                    tvSpeed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(R.color.fp), PorterDuff.Mode.SRC_IN));
                    break;
                case NORMAL:
                    tvSpeed.setTextColor(activity.getResources().getColor(R.color.xt));
                    tvSpeed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(R.color.xt), PorterDuff.Mode.SRC_IN));
                    break;
                case SLOW:
                    tvSpeed.setTextColor(activity.getResources().getColor(R.color.wp));
                    tvSpeed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(R.color.wp), PorterDuff.Mode.SRC_IN));
                    break;
            }
        }
    }
}
