package app.handlers;

import app.vpn.VpnSelection;
import com.fenralin.pro.activity.MainActivity;

/**
 * Defers applySelection with the captured selection and mode, so it runs on whatever thread the
 * task is posted to.
 */
public final class MainActivityStateTask implements Runnable {
    public final MainActivity activity;
    public final VpnSelection selection;
    public final int mode;

    public MainActivityStateTask(MainActivity activity, VpnSelection selection, int mode) {
        this.activity = activity;
        this.selection = selection;
        this.mode = mode;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        VpnSelection vpnSelection = this.selection;
        int mode = this.mode;
        MainActivity.callConnectWithRetry(mainActivity, vpnSelection, mode);
    }
}
