/*
 * The target must match the kind: a MainActivity for 0 and a ServersFragment for any other value,
 * or the cast throws ClassCastException.
 */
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
    public final Object target;

    public ScreenRefreshTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.refreshViews();
                // Runs after refreshViews, so the main screen's views are redone before the
                // billing connection starts.
                BillingManager.getInstance(mainActivity.getApplicationContext()).startConnection();
                break;
            default:
                ServersFragment serversFragment = (ServersFragment) this.target;
                // This task may run after the screen began closing. The guard keeps it from
                // touching a finishing activity's views.
                if (!serversFragment.isFinishing()) {
                    serversFragment.refreshList();
                }

        }

    }
}
