/*
 * Implements NetworkApi.StorageProvider with an empty body; VpnApi.registerClient passes a new one
 * to NetworkApi.init.
 */
package app.vpn;

import app.network.NetworkApi;

public final class EmptyCallback implements NetworkApi.StorageProvider {
}
