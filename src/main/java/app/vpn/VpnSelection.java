/*
 * Holds the user's server choice, which VpnServerManager keeps as JSON. A serverId of "-" marks no
 * choice, and serverConfig, when set, takes precedence over the stored vip flag.
 */
package app.vpn;

public final class VpnSelection {

	public String serverId = "-";
	public ServerEntry serverConfig = null;
	public int protocol = 1;
	public boolean vip = false;

	public final String getServerName() {
		return serverConfig != null ? serverConfig.countryCode : "";
	}

	public final boolean isUnset() {
		return serverId.equals("-");
	}

	public final boolean isVipServer() {
		return serverConfig != null ? serverConfig.vip : vip;
	}

	@Override
    public final String toString() {
        // The parts have no separator between serverId and serverConfig, e.g.
        // serverId=-serverConfig=null,protocol=1,isVip=false.
        return new StringBuffer()
		    .append(serverId == null ? "serverId=null" : "serverId=" + serverId)
                .append(serverConfig == null ? "serverConfig=null" : "serverConfig=" + serverConfig)
                .append(",protocol=" + protocol)
                .append(",isVip=" + vip)
                .toString();
    }

    public static String endpointKey(VpnSelection s) {
        if (s != null && s.serverConfig != null) {
            // E.g. nodeId 3 and serverId 7 give "3-7"; a null selection or a null serverConfig
            // gives "-".
            return s.serverConfig.nodeId + "-" + s.serverConfig.serverId;
        } else {
            return "-";
        }
    }

    /**
     * The name the analytics events give a selection: its endpoint key.
     */
    public static String nameOf(VpnSelection s) {
        return endpointKey(s);
    }

    public static boolean isNullOrDefault(VpnSelection s) {
        return s == null || s.isUnset();
    }
}
