/*
 * Lists the coarse connection states that VpnStatus maps detailed state names onto.
 */
package app.vpn;

public enum VpnState {

    CONNECTED,
    DISCONNECTED,
    CONNECTING,
    DISCONNECTING,
    ERROR,
    AUTH_FAILED
}
