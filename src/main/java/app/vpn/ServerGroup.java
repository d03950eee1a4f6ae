/*
 * Pairs a network-library node with the server entries grouped under it.
 */
package app.vpn;

import com.fenralin.networklib.message.TVpnNode;

import java.util.ArrayList;

public final class ServerGroup {

	public TVpnNode node;
	public ArrayList configs = new ArrayList<>();
}
