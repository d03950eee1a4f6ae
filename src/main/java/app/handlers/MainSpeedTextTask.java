package app.handlers;

import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

/**
 * Writes the ping result on the main screen in milliseconds; for example, 120 gives "120 ms".
 */
public final class MainSpeedTextTask implements Runnable {
    public final MainActivity.PingTask.PingCallback holder;
    public final long speed;

    public MainSpeedTextTask(MainActivity.PingTask.PingCallback holder, long speed) {
        this.holder = holder;
        this.speed = speed;
    }

    @Override
    public final void run() {
        holder.this$1.this$0.tvSpeed.setText(speed + " ms");
        // Fast and normal share one color, and only slow gets a distinct one.
        switch (MiscUtil.checkSpeedType(speed)) {
            case FAST:
            case NORMAL:
                holder.this$1.this$0.tvSpeed.setTextColor(holder.this$1.this$0.getResources().getColor(R.color.vn));
                break;
            case SLOW:
                holder.this$1.this$0.tvSpeed.setTextColor(holder.this$1.this$0.getResources().getColor(R.color.wp));
                break;
        }
    }
}
