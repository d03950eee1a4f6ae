/*
 * Models one expandable country row in the server list. Its children are server rows for the
 * country's entries whose VIP flag matches the group's. A null country gives an empty generic
 * group.
 */
package app.serverlist;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import app.vpn.ServerEntry;
import app.vpn.ServerGroup;

public final class CountryGroup extends BaseExpandNode {

    public ServerGroup country;

    public ArrayList<BaseNode> servers = new ArrayList<>();

    public boolean vip;

    public CountryGroup(ServerGroup country, boolean isVIP) {
        this.country = country;
        this.vip = isVIP;

        if (country != null) {
            // Only entries whose vip equals isVIP are kept, so one country can produce separate
            // VIP and free groups.
            for (ServerEntry server: (ArrayList<ServerEntry>) country.configs) {
                if (server.vip == isVIP) {
                    servers.add(new ServerItem(server, isVIP));
                }
            }
        }

        // Country groups are collapsed by default.
        setExpanded(false);
    }

    @Override
    public List<BaseNode> getChildNode() {
        return servers;
    }

}
