package app.handlers;

import base.BaseActivity;
import app.vpn.BillingManager;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.fragments.ServersFragment;

/**
 * kind 0 refreshes the main screen and starts billing. Any other kind refreshes the servers
 * screen.
 */
public final class ScreenRefreshTask implements Runnable {
    public final int kind;
    public final Object activity;

    public ScreenRefreshTask(Object activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                mainActivity.refreshViews();
                BillingManager.getInstance(mainActivity.getApplicationContext()).startConnection();
                break;
            default:
                ServersFragment serversActivity = (ServersFragment) this.activity;
                // This task may run after the screen began closing. The guard keeps it from
                // touching a finishing activity's views.
                if (!serversActivity.isFinishing()) {
                    serversActivity.refreshList();
                }

        }

    }
}
