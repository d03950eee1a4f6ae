/*
 * Immutable event that carries a single VpnException from a failed connect to its subscriber.
 */
package app.events;

import app.vpn.VpnException;

/**
 * A server error of a connect attempt, for MainActivity's onVpnError.
 */
public class VpnErrorEvent {
    public final VpnException error;

    public VpnErrorEvent(VpnException error) {
        this.error = error;
    }
}
