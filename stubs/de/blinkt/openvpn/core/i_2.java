// Stand-in for the OpenVPN engine's management connection (not served): a pause state and a resume call.
package de.blinkt.openvpn.core;

public class i_2 {
    /** The current pause state, null when not paused. */
    public g_2.a_2 C;

    /** Resumes a paused connection. */
    public void h() {
        C = null;
    }
}
