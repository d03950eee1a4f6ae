package app.serverlist;

import java.util.List;

import com.chad.library.adapter.base.entity.node.BaseNode;
import app.vpn.ServerEntry;

public final class ServerItem extends BaseNode {

    public ServerEntry server;

    public boolean vip;

    // Ping shown when the item was last bound, in milliseconds;
    // -1 before the first bind.
    public long ping;

    /**
     * Starts at -1 so an item never bound reads as unmeasured; the header treats ping <= 0 that
     * way.
     */
    public ServerItem(ServerEntry serverEntry, boolean vip) {
        server = serverEntry;
        this.vip = vip;
        this.ping = -1;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

}
