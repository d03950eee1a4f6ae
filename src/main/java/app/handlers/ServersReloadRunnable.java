package app.handlers;

import com.fenralin.pro.fragments.ServersFragment;

/**
 * Reloads servers unless the servers activity is finishing when this runs. The field named
 * activity holds the RetryListener.
 */
public final class ServersReloadRunnable implements Runnable {
    public final ServersFetchCallback.RetryListener activity;

    public ServersReloadRunnable(ServersFetchCallback.RetryListener listener) {
        this.activity = listener;
    }

    @Override
    public final void run() {
        ServersFetchCallback.RetryListener listener = this.activity;
        if (!listener.outer.activity.isFinishing()) {
            ServersFragment serversActivity = listener.outer.activity;
            serversActivity.loadServers();
        }
    }
}
