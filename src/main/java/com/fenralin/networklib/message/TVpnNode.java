/*
 * Holds one node from the server list: its id, name, country code and name, and its servers, which
 * start as an empty list.
 */
package com.fenralin.networklib.message;

import java.util.ArrayList;
import java.util.List;

public class TVpnNode {
    public String name;
    public int id;
    public String countryCode;
	public String countryName;

	public List<TVpnServer> servers = new ArrayList<TVpnServer>();

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        // The output starts with a comma, and servers appear only as a count.
        buf.append(",name=" + name);
        buf.append(",id=" + id);
        buf.append(",countryCode=" + countryCode);
        buf.append(",countryName=" + countryName);
        buf.append(",servers=" + servers.size());
        return buf.toString();
    }
}
