/*
 * Immutable pair of byte counts, outgoing first and then incoming, for one traffic-statistics
 * update.
 */
package app.events;

/**
 * Posted about once a second while connected: the bytes sent and received since the last one.
 */
public class StatsEvent {
    public final long outBytes;
    public final long inBytes;

    public StatsEvent(long outBytes, long inBytes) {
        this.outBytes = outBytes;
        this.inBytes = inBytes;
    }
}
