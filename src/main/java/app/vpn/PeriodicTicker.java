package app.vpn;

/**
 * Endless background loop that advances the tick once per pass and sleeps 1 second after the work,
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
                registry.tick++;
                // Fire each callback once its start offset is reached, then on every multiple of its period.
                for (CallbackRegistry.CallbackEntry entry : registry.callbacks.values()) {
                    int registeredAt = entry.registeredAt;
                    int offset = entry.offset;
                    int tick = registry.tick;
                    // Example: registeredAt 5, offset 3, period 4 fires at ticks 8, 12, 16. period must be
                    // positive, because 0 makes the modulo throw.
                    if (registeredAt + offset <= tick
                            && (tick - registeredAt - offset) % entry.period == 0) {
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
