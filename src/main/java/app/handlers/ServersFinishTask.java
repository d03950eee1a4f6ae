package app.handlers;

import com.fenralin.pro.activity.ServersActivity;

/**
 * Delivers a null result to the caller, passing viaResult through, then finishes the server list
 * screen.
 */
public final class ServersFinishTask implements Runnable {
    public final ServersActivity activity;
    public final boolean viaResult;

    public ServersFinishTask(ServersActivity serversActivity, boolean viaResult) {
        this.activity = serversActivity;
        this.viaResult = viaResult;
    }

    @Override
    public final void run() {
        ServersActivity activity = this.activity;
        boolean via = this.viaResult;
        int i = ServersActivity.FLAG_NONE;
        activity.deliverResult(null, via);
        activity.finish();
    }
}
