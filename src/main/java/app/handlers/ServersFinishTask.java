/*
 * Runnable that delivers a null result from the servers screen, passing the stored flag through
 * unchanged, and only then calls finish on it.
 */
package app.handlers;

import com.fenralin.pro.fragments.ServersFragment;

public final class ServersFinishTask implements Runnable {
    public final ServersFragment fragment;
    public final boolean viaResult;

    public ServersFinishTask(ServersFragment serversFragment, boolean viaResult) {
        this.fragment = serversFragment;
        this.viaResult = viaResult;
    }

    @Override
    public final void run() {
        ServersFragment fragment = this.fragment;
        boolean via = this.viaResult;
        fragment.deliverResult(null, via);
        fragment.finish();
    }
}
