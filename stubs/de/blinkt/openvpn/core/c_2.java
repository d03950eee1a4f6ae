// Stand-in for the OpenVPN engine's pause state (not served).
package de.blinkt.openvpn.core;

public class c_2 implements g_2.a_2 {
    public boolean paused;

    /** True when the pause is over and the connection may resume. */
    public boolean c() {
        return !paused;
    }
}
