// Stand-in for the OpenVPN engine's management connection (not served): a pause state and a resume call.
package de.blinkt.openvpn.core;

public class OpenVpnManagementThread {
    /** The current pause state, null when not paused. */
    public OpenVPNManagement.PausedStateCallback pauseCallback;

    /** Resumes a paused connection. */
    public void resume() {
        pauseCallback = null;
    }
}
