// Stand-in for the OpenVPN engine's config parser (not served): reads the remote, proto and name lines of a
// config text into a profile.
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import de.blinkt.openvpn.VpnProfile;

public final class ConfigParser {

    /** A config the parser cannot use. */
    public static final class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    public VpnProfile profile;
    public String text;

    /** Reads the config. */
    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader in = new BufferedReader(reader);
        StringBuilder all = new StringBuilder();
        VpnProfile p = new VpnProfile();
        String defaultPort = "1194";
        String line;
        while ((line = in.readLine()) != null) {
            all.append(line).append('\n');
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith(";")) {
                continue;
            }
            String[] words = trimmed.split("\\s+");
            switch (words[0]) {
                case "remote":
                    if (words.length < 2) {
                        throw new ConfigParseError("remote without a host");
                    }
                    String port = words.length > 2 ? words[2] : null;
                    String proto = words.length > 3 ? words[3] : null;
                    p.remotes.add(new String[]{words[1], port, proto});
                    break;
                case "port":
                    if (words.length > 1) {
                        defaultPort = words[1];
                    }
                    break;
                case "proto":
                    if (words.length > 1) {
                        p.proto = words[1];
                    }
                    break;
                case "setenv":
                    if (words.length > 2 && words[1].equals("FRIENDLY_NAME")) {
                        p.name = words[2];
                    }
                    break;
                // Every other directive is skipped in this stub, inline blocks such as <ca>
                // included, whereas the engine's parser reads them into the profile.
                default:
                    break;
            }
        }
        if (p.remotes.isEmpty()) {
            throw new ConfigParseError("no remote in config");
        }
        for (String[] remote : p.remotes) {
            if (remote[1] == null) {
                remote[1] = defaultPort;
            }
            try {
                Integer.parseInt(remote[1]);
            } catch (NumberFormatException e) {
                throw new ConfigParseError("bad port " + remote[1]);
            }
        }
        p.config = all.toString();
        profile = p;
        text = p.config;
    }

    /** The profile read by parseConfig. */
    public VpnProfile convertProfile() {
        return profile;
    }
}
