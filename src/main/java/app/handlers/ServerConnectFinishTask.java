package app.handlers;

import app.vpn.ServerEntry;
import com.fenralin.pro.fragments.ServersFragment;

/**
 * Connects to the chosen server, then closes the servers screen. The activity is the servers
 * dialog and server must be a ServerEntry.
 */
public final class ServerConnectFinishTask implements Runnable {
    public final ServersFragment activity;
    public final Object server;

    public ServerConnectFinishTask(ServersFragment activity, Object server) {
        this.activity = activity;
        this.server = server;
    }

    @Override
    public final void run() {
        ServersFragment serversActivity = this.activity;
        ServerEntry entry = (ServerEntry) this.server;
        serversActivity.connectServer(entry, entry.vip);
        serversActivity.finish();
    }
}
