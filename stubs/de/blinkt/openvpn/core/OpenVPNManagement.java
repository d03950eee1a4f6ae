// Stand-in for the OpenVPN engine's management interface (not served): only the pause-state type callers name.
package de.blinkt.openvpn.core;

public interface OpenVPNManagement {
    /** Why the connection is paused. */
    interface PausedStateCallback {
        /** True when the pause is over and the connection may resume. */
        boolean shouldBeRunning();
    }
}
