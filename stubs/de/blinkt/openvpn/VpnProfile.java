// Stand-in for the OpenVPN engine's profile (not served): what the config parser reads from a config text.
package de.blinkt.openvpn;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VpnProfile {
    /** Display name. */
    public String name = "";
    /** Name shown in the notification. */
    public String notificationName = "";
    /** Profile id. */
    public UUID uuid = UUID.randomUUID();
    /** The config's remote lines, in order: host, port and protocol each. */
    public List<String[]> remotes = new ArrayList<>();
    /** The config's own "proto" line, "udp" when absent. */
    public String proto = "udp";
    /** Credentials and quota given at launch. */
    public String userName;
    public String password;
    public long remainingSeconds;
    /** The config text the profile was parsed from. */
    public String config = "";
}
