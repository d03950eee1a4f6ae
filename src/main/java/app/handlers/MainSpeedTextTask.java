package app.handlers;

import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

/**
 * Writes the ping result on the main screen in milliseconds; for example, 120 gives "120 ms".
 */
public final class MainSpeedTextTask implements Runnable {
    public final MainActivity holder;
    public final long speed;

    public MainSpeedTextTask(MainActivity holder, long speed) {
        this.holder = holder;
        this.speed = speed;
    }

    @Override
    public final void run() {
        holder.tvSpeed.setText(speed + " ms");
        // Fast and normal share one color, and only slow gets a distinct one.
        switch (MiscUtil.checkSpeedType(speed)) {
            case FAST:
            case NORMAL:
                holder.tvSpeed.setTextColor(holder.getResources().getColor(R.color.vn));
                break;
            case SLOW:
                holder.tvSpeed.setTextColor(holder.getResources().getColor(R.color.wp));
                break;
        }
    }
}
