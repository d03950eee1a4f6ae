/*
 * A long press starts MiscUtil.detectMyIP, with a MainActivityCallback that wraps the held
 * activity.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

public final class IpDetectLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public IpDetectLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        MiscUtil.detectMyIP(new MainActivityCallback(activity));
        // Returning false leaves the long click unconsumed, so the view may still deliver its
        // normal click.
        return false;
    }
}
