/*
 * Base for full-screen ad units, holding an id, a load state and one listener. The state readers
 * and the listener setter share the unit's monitor with the subclasses' load callbacks.
 */
package adkit;

import android.app.Activity;
import android.content.Context;

/**
 * A full-screen ad unit. state is UNKNOWN until the first load starts.
 */
public abstract class AdUnit {
    public enum State {
        UNKNOWN, LOADING, LOADED, FAILED, SHOWN
    }

    public final String adUnitId;
    /**
     * Set by subclasses as a load starts, succeeds or fails, and when the ad is shown.
     */
    public State state = State.UNKNOWN;
    public AdUnitListener listener;

    protected AdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public synchronized void setListener(AdUnitListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isLoading() {
        return state == State.LOADING;
    }

    public synchronized boolean isLoaded() {
        return state == State.LOADED;
    }

    public abstract void load(Context context);

    public abstract void show(Activity activity);

    public abstract void destroy();
}
