/*
 * Runs on the main activity once a connect attempt settles: it hides the loading view and switches
 * the UI to the connected or disconnected state. When the server list has a selection, it opens
 * ConnectResultActivity with the server ids, protocol, VIP flag and average speed as extras. Ad
 * suppression is switched on whatever the outcome, after any navigation.
 */
package app.handlers;

import android.content.Intent;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.activity.ConnectResultActivity;
import com.fenralin.pro.activity.MainActivity;

import app.vpn.VpnManager;
import app.vpn.VpnSelection;
import transitions.ActivityTransitions;

public final class ConnectResultRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean connected;

    public ConnectResultRunnable(MainActivity activity, boolean connected) {
        this.activity = activity;
        this.connected = connected;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        boolean connected = this.connected;
        activity.hideLoading();
        if (!connected) {
            activity.showDisconnectedState();
        } else {
            activity.showConnectedState();
        }
        if (VpnManager.getServerList().getSelection() != null) {
            VpnSelection selection = VpnManager.getServerList().getSelection();
            int sampleCount = activity.speedSampleCount;
            // Integer mean of the speed samples, with zero samples giving 0 instead of dividing by
            // zero; e.g. speedSum 900 over 3 samples gives 300, and 950 over 3 gives 316.
            long averageSpeed = sampleCount == 0 ? 0L : activity.speedSum / sampleCount;
            Intent intent = new Intent(activity, ConnectResultActivity.class);
            intent.putExtra("result", 1);
            if (selection != null) {
                intent.putExtra("serverId", selection.serverId);
            }
            // The detail extras are added only when the selection carries a serverConfig, so the
            // result screen may receive serverId alone.
            if (selection != null && selection.serverConfig != null) {
                intent.putExtra("realServerId", selection.serverConfig.serverKey);
                intent.putExtra("protocol", selection.protocol);
                intent.putExtra("isVipServer", selection.vip);
            }
            intent.putExtra("averageSpeed", averageSpeed);
            activity.startActivity(intent);
            ActivityTransitions.apply(activity);
        }
        MainApplication.setAdSuppressed(true);
    }
}
