/*
 * Stores callbacks in a map under ids handed out by register. register holds the registry's
 * monitor, so the id increment and the map insert happen together.
 */
package app.vpn;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands out increasing integer ids for callbacks. Each entry records its period and the registry's
 * tick at registration time.
 */
public final class CallbackRegistry {
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public HashMap<Integer, CallbackEntry> callbacks = new HashMap<>();
    /**
     * Ids start at 1 and rise by one per call, so the first register returns 1 and the second
     * returns 2. A callback registered twice gets two ids and two entries.
     */
    public int nextId = 1;
    public int tick = 0;

    public interface Callback {
        void invoke();
    }

    public static final class CallbackEntry {
        public Callback callback;
        public int offset = 0;
        public int period;
        public int registeredAt;

        public CallbackEntry(int period, int registeredAt, Callback callback) {
            this.period = period;
            this.registeredAt = registeredAt;
            this.callback = callback;
        }
    }

    public final synchronized int register(int period, Callback callback) {
        int id;
        id = this.nextId;
        this.nextId = id + 1;
        this.callbacks.put(Integer.valueOf(id), new CallbackEntry(period, this.tick, callback));
        return id;
    }
}
