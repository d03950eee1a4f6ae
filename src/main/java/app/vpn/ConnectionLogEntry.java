/*
 * A log entry holding a single ready flag, which every new entry starts with set to false.
 */
package app.vpn;

public final class ConnectionLogEntry {
    public boolean ready;

    public ConnectionLogEntry(String serverId, String ip) {
        this.ready = false;
    }
}
