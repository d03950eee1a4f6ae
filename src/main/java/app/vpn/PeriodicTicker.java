package app.vpn;

/**
 * Endless background loop that advances ownerId once per pass and sleeps 1 second after the work,
 * so ticks drift.
 */
public final class PeriodicTicker implements Runnable {
    public final CallbackRegistry timer;
    public final long intervalMillis = 1000L;

    public PeriodicTicker(CallbackRegistry timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        CallbackRegistry registry = timer;
        long delay = intervalMillis;
        while (true) {
            synchronized (registry) {
                registry.ownerId++;
                // Fire each callback once its start offset is reached, then on every multiple of its period.
                for (CallbackRegistry.CallbackEntry entry : registry.callbacks.values()) {
                    int elapsed = entry.owner;
                    int arg = entry.count;
                    int base = registry.ownerId;
                    // Example: owner 5, count 3, key 4 fires at ticks 8, 12, 16. key must be
                    // positive, because 0 makes the modulo throw.
                    if (elapsed + arg <= base
                            && (base - elapsed - arg) % entry.key == 0) {
                        entry.callback.invoke();
                    }
                }
            }
            try {
                // Interrupts are swallowed, so the loop never exits.
                Thread.sleep(delay);
            } catch (Throwable ignored) {
            }
        }
    }
}
