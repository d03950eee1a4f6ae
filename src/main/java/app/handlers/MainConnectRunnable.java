package app.handlers;

import com.fenralin.pro.activity.MainActivity;

import app.vpn.ServerEntry;

/**
 * Captures the server and its VIP flag so connectServer can be queued and called later.
 */
public final class MainConnectRunnable implements Runnable {
    public final MainActivity activity;
    public final ServerEntry server;
    public final boolean vip;

    public MainConnectRunnable(MainActivity activity, ServerEntry server, boolean vip) {
        this.activity = activity;
        this.server = server;
        this.vip = vip;
    }
    @Override
    public final void run() {
        MainActivity activity = this.activity;
        ServerEntry serverEntry = this.server;
        boolean vip = this.vip;
        activity.connectServer(serverEntry, vip);
    }
}
