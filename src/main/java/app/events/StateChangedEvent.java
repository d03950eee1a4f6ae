/*
 * Immutable wrapper that carries one VpnStatus snapshot to the subscribers of VPN state changes.
 */
package app.events;

import app.vpn.VpnStatus;

/**
 * Posted on each change of the VPN state; status.state is the coarse state, status.stateName the
 * engine's name for it.
 */
public class StateChangedEvent {
    public final VpnStatus status;

    public StateChangedEvent(VpnStatus status) {
        this.status = status;
    }
}
