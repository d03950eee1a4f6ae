/*
 * Holds one VPN server as a flat record built from a node and one of that node's servers, and
 * answers whether the server can be reached over IPv4 or IPv6. create copies the fields and builds
 * serverKey as nodeId-serverId, so node 7 with server 42 gives "7-42".
 */
package app.vpn;

import android.text.TextUtils;

import com.fenralin.networklib.message.TVpnNode;
import com.fenralin.networklib.message.TVpnServer;

public final class ServerEntry {
    public String serverName;
    public int serverId;
    public String serverKey;
    public int nodeId;
    public String nodeName;
    public int priority;
    public String countryCode;
    public String ip;
    public String ipV6;
    public boolean ipV6Supported;
    public int[] configTemplates;
    public boolean vip;

    public static ServerEntry create(TVpnNode tVpnNode, TVpnServer tVpnServer) {
        ServerEntry serverEntry = new ServerEntry();
        serverEntry.serverKey = tVpnNode.id + "-" + tVpnServer.id;
        serverEntry.serverName = tVpnServer.name;
        serverEntry.serverId = tVpnServer.id;
        // The country code is lowercased here, so a node whose countryCode is null makes create
        // throw.
        serverEntry.countryCode = tVpnNode.countryCode.toLowerCase();
        serverEntry.nodeId = tVpnNode.id;
        serverEntry.nodeName = tVpnNode.name;
        serverEntry.priority = tVpnServer.autoPriority;
        serverEntry.ip = tVpnServer.ip;
        serverEntry.ipV6 = tVpnServer.ipV6;
        serverEntry.ipV6Supported = tVpnServer.isSupportIpV6;
        serverEntry.configTemplates = tVpnServer.configTemplates;
        serverEntry.vip = tVpnServer.isVip;
        return serverEntry;
    }

    /**
     * USE_IPV4 and USE_IPV6 require that address family; any other IpVersion value accepts the
     * entry.
     */
    public final boolean isProtocolUsable(IpVersion ipVersion) {
        switch (ipVersion) {
            case USE_IPV4:
                return hasIpv4();
            case USE_IPV6:
                return hasIpv6();
            default:
                return true;
        }
    }

    public final boolean hasIpv4() {
        return !TextUtils.isEmpty(ip);
    }

    public final boolean hasIpv6() {
        // IPv6 needs both a non-empty address and the server's support flag, while IPv4 needs only
        // a non-empty ip.
        return !TextUtils.isEmpty(ipV6) && ipV6Supported;
    }

    public final boolean isIpv4() {
        return hasIpv4();
    }

    public final boolean isIpv6() {
        return hasIpv6();
    }

    @Override
    public final String toString() {
        // Country, priority, IPv6 and templates are left out, giving for example
        // ip=...,nodeId=7,serverId=42,name=...,id=7-42.
        StringBuffer text = new StringBuffer();
        text.append("ip=" + ip);
        text.append(",nodeId=" + nodeId);
        text.append(",serverId=" + serverId);
        text.append(",name=" + serverName);
        text.append(",id=" + serverKey);
        return text.toString();
    }
}
