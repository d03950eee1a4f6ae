/*
 * Forwards a detected IP and area to ShowIpDialogTask through runOnUiThread, which runs it at once
 * on the UI thread and otherwise posts it there.
 */
package app.handlers;

import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

public final class MainActivityCallback implements MiscUtil.OnIpDetectedListener {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIpDetected(String ip, String area) {
        activity.runOnUiThread(new ShowIpDialogTask(this, ip, area));
    }
}
