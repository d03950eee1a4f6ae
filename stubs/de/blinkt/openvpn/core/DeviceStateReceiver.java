// Stand-in for the OpenVPN engine's network state watcher (not served): its pause state.
package de.blinkt.openvpn.core;

public class DeviceStateReceiver implements OpenVPNManagement.PausedStateCallback {
    public boolean paused;

    /** True when the pause is over and the connection may resume. */
    @Override
    public boolean shouldBeRunning() {
        return !paused;
    }
}
