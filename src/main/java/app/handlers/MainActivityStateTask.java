package app.handlers;

import app.vpn.VpnSelection;
import com.fenralin.pro.activity.MainActivity;

/**
 * Defers applySelection with the captured selection and value, so it runs on whatever thread the
 * task is posted to.
 */
public final class MainActivityStateTask implements Runnable {
    public final MainActivity activity;
    public final VpnSelection selection;
    public final int value;

    public MainActivityStateTask(MainActivity activity, VpnSelection selection, int value) {
        this.activity = activity;
        this.selection = selection;
        this.value = value;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        VpnSelection vpnSelection = this.selection;
        int selectionValue = this.value;
        MainActivity.callConnectWithRetry(mainActivity, vpnSelection, selectionValue);
    }
}
