// Stand-in for the OpenVPN engine's connection level (not served): the coarse level reported with each state.
package c9;

public enum b_2 {
    LEVEL_START,
    LEVEL_CONNECTING,
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED,
    LEVEL_AUTH_FAILED,
    LEVEL_ERROR
}
