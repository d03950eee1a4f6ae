/*
 * Final step of the retry chain: DelayedActionRunnable posts it on the fragment's handler 20 ms
 * after retry is confirmed, and it calls loadServers on the fragment.
 */
package app.handlers;

import com.fenralin.pro.fragments.ServersFragment;

/**
 * Reloads servers unless the servers activity is finishing when this runs.
 */
public final class ServersReloadRunnable implements Runnable {
    public final ServersFetchCallback.RetryListener listener;

    public ServersReloadRunnable(ServersFetchCallback.RetryListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ServersFetchCallback.RetryListener listener = this.listener;
        if (!listener.outer.fragment.isFinishing()) {
            ServersFragment serversFragment = listener.outer.fragment;
            serversFragment.loadServers();
        }
    }
}
