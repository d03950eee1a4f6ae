package app.handlers;

import com.fenralin.pro.activity.MainActivity;

import app.vpn.ServerEntry;

/**
 * Captures the server and flag at construction so connectServer can be queued and called later.
 */
public final class MainConnectRunnable implements Runnable {
    public final MainActivity activity;
    public final ServerEntry server;
    public final boolean connected;

    public MainConnectRunnable(MainActivity activity, ServerEntry server, boolean connected) {
        this.activity = activity;
        this.server = server;
        this.connected = connected;
    }
    @Override
    public final void run() {
        MainActivity activity = this.activity;
        ServerEntry serverEntry = this.server;
        boolean connected = this.connected;
        activity.connectServer(serverEntry, connected);
    }
}
