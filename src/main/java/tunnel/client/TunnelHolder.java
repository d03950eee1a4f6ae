/*
 * Creates a Tunnel from the given config and listener at construction and keeps it in a mutable
 * public field.
 */
package tunnel.client;

import tunnel.config.TunnelConfig;
import tunnel.core.Tunnel;
import tunnel.core.TunnelEvents;

public final class TunnelHolder {
    public Tunnel tunnel;

    public TunnelHolder(TunnelConfig tunnelConfig, TunnelEvents.Listener listener) {
        tunnel = new Tunnel(tunnelConfig, listener);
    }
}
