/*
 * Type 0 expects a ConnectFailedActivity and closes it with result code 101. Any other value
 * expects a MainActivity, logs a "quit" click and asks it to confirm quitting with a new
 * QuitConfirmEvent.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.activity.ConnectFailedActivity;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import base.BaseActivity;

import app.events.QuitConfirmEvent;

public final class QuitClickListener implements View.OnClickListener {
    public final int type;

    public final BaseActivity target;

    public QuitClickListener(BaseActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                final ConnectFailedActivity activity = (ConnectFailedActivity) target;
                // The result code has to be set before finish() for the calling activity to
                // receive 101.
                activity.setResult(101);
                activity.finish();
                break;
            default:
                final MainActivity mainActivity = (MainActivity) target;
                MiscUtil.logFAEvent("click", "name", "quit");
                mainActivity.confirmQuitApp(new QuitConfirmEvent());
                break;
        }
    }
}
