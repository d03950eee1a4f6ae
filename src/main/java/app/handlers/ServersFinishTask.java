package app.handlers;

import com.fenralin.pro.fragments.ServersFragment;

/**
 * Delivers a null result to the caller, passing viaResult through, then finishes the server list
 * screen.
 */
public final class ServersFinishTask implements Runnable {
    public final ServersFragment activity;
    public final boolean viaResult;

    public ServersFinishTask(ServersFragment serversActivity, boolean viaResult) {
        this.activity = serversActivity;
        this.viaResult = viaResult;
    }

    @Override
    public final void run() {
        ServersFragment activity = this.activity;
        boolean via = this.viaResult;
        activity.deliverResult(null, via);
        activity.finish();
    }
}
