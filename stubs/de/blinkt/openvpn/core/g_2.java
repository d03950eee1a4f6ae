// Stand-in for the OpenVPN engine's network watcher (not served): only the pause-state type callers name.
package de.blinkt.openvpn.core;

public final class g_2 {
    /** Why the connection is paused. */
    public interface a_2 {
    }
}
