/*
 * Singleton queue. Every task is posted to one main-looper Handler, so tasks run in posting order
 * and never on the caller's stack.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Queue of ad load tasks. They run one by one on the main thread, where the ad SDK wants its loads
 * started.
 */
public final class AdLoader {
    public static final AdLoader instance = new AdLoader();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void load(Runnable task) {
        handler.post(task);
    }
}
