package app.vpn;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands out increasing integer ids for callbacks. Each entry records its key and the registry's
 * ownerId at registration time.
 */
public final class CallbackRegistry {
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public HashMap<Integer, CallbackEntry> callbacks = new HashMap<>();
    public int nextId = 1;
    public int ownerId = 0;

    public interface Callback {
        void invoke();
    }

    public static final class CallbackEntry {
        public Callback callback;
        public int count = 0;
        public int key;
        public int owner;

        public CallbackEntry(int i, int i2, Callback callback2) {
            this.key = i;
            this.owner = i2;
            this.callback = callback2;
        }
    }

    /**
     * Synchronized so two callers never get the same id. Ids start at 1, and register never hands
     * an id out again.
     */
    public final synchronized int register(int i, Callback callback) {
        int i2;
        i2 = this.nextId;
        this.nextId = i2 + 1;
        this.callbacks.put(Integer.valueOf(i2), new CallbackEntry(i, this.ownerId, callback));
        return i2;
    }
}
