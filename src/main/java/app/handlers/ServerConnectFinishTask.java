/*
 * Runnable that connects the servers dialog to one entry, passing that entry's vip flag, and then
 * closes the dialog.
 */
package app.handlers;

import app.vpn.ServerEntry;
import com.fenralin.pro.fragments.ServersFragment;

/**
 * Connects to the chosen server, then closes the servers screen. The fragment is the servers
 * dialog and server must be a ServerEntry.
 */
public final class ServerConnectFinishTask implements Runnable {
    public final ServersFragment fragment;
    public final Object server;

    public ServerConnectFinishTask(ServersFragment fragment, Object server) {
        this.fragment = fragment;
        this.server = server;
    }

    @Override
    public final void run() {
        ServersFragment serversFragment = this.fragment;
        ServerEntry entry = (ServerEntry) this.server;
        serversFragment.connectServer(entry, entry.vip);
        // finish comes after connectServer, so the dialog is still alive while the connection is
        // started.
        serversFragment.finish();
    }
}
