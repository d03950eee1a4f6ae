/*
 * Runnable that drives the main screen after a connect step, chosen by type. Type 0 opens the
 * servers list. Any other type runs once a connection is up. It switches the UI to connected,
 * records the usage start time and opens the connection report for the selected server. It then
 * suppresses ads and, unless ads are off, shows the result dialog shortly after.
 */
package app.handlers;

import android.content.Intent;

import app.vpn.RewardManager;
import app.vpn.VpnManager;
import app.vpn.VpnSelection;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.activity.ConnectResultActivity;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import java.util.Objects;

import transitions.ActivityTransitions;

public final class MainConnectTask implements Runnable {
    public final MainActivity activity;
    public final int type;

    public MainConnectTask(MainActivity mainActivity, int type) {
        this.type = type;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                final MainActivity mainActivity = this.activity;
                Objects.requireNonNull(mainActivity);
                // The server list is the servers dialog; its onServerSelected hands the pick back.
                MainActivity.callShowServersFragment(mainActivity);
                break;
            }
            default: {
                MainActivity mainActivity = this.activity;
                mainActivity.hideLoading();
                mainActivity.showConnectedState();
                RewardManager rewardManager = RewardManager.getInstance();
                // Loading and the start-time check run as one locked step on the reward manager;
                // usageStart is set only when it is zero or negative, so a stored positive start
                // is kept.
                synchronized (rewardManager) {
                    rewardManager.loadAndPrune();
                    if (rewardManager.usageStart <= 0L) {
                        rewardManager.usageStart = System.currentTimeMillis();
                    }
                }
                // Open the connection report for the current server
                if (VpnManager.getServerList().getSelection() != null) {
                    VpnSelection selection = VpnManager.getServerList().getSelection();
                    Intent intent = new Intent(mainActivity, ConnectResultActivity.class);
                    // The report always opens with result 0 and an initial speed of 0, and carries
                    // the selection's server id, the config's server key, the protocol and the VIP
                    // flag.
                    intent.putExtra("result", 0);
                    intent.putExtra("serverId", selection.serverId);
                    intent.putExtra("realServerId", selection.serverConfig.serverKey);
                    intent.putExtra("protocol", selection.protocol);
                    intent.putExtra("isVipServer", selection.vip);
                    intent.putExtra("initialSpeed", 0L);
                    mainActivity.startActivity(intent);
                    ActivityTransitions.apply(mainActivity);
                }
                MainApplication.setAdSuppressed(true);
                if (!MiscUtil.isNoAD(mainActivity.getApplicationContext())) {
                    // Posted on the activity's handler, so the dialog call runs 100 ms after
                    // startActivity has been requested.
                    mainActivity.handler.postDelayed(() -> MainActivity.callShowResultDialog(mainActivity), 100L);
                }
                break;
            }
        }
    }
}
