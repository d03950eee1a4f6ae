/*
 * Keeps the server list, the config templates and the user's selection, and turns them into
 * connection profiles. pickNode and selectNode choose a ServerEntry from nodes, weighting by
 * priority and honouring a stored auto_stamp time. refreshSelection rebinds the saved selection to
 * a newly loaded list, and createConnection decrypts the matching template into a ProfileParcel.
 * The selection, templates, password and upgrade hint persist through Prefs, and the constructor
 * restores the selection. Most methods are synchronized on the instance, so the shared lists and
 * the selection change under one lock.
 */
package app.vpn;

import android.text.TextUtils;

import com.fenralin.networklib.EncryptUtil;
import com.fenralin.networklib.message.TConfigTemplate;
import com.fenralin.pro.core.VpnPassword;

import com.google.gson.Gson;
import prefs.Prefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class VpnServerManager {

	/**
	 * One shared Gson instance writes the selection and parses both the selection and the saved
	 * templates.
	 */
	public static Gson json;
	static {
		json = new Gson();
	}

	public ArrayList serverGroups;
	/**
	 * A raw list of ServerEntry objects; pickNode, findNodeByKey and refreshSelection cast its
	 * elements.
	 */
	public ArrayList nodes;
	/**
	 * Maps template id to template; only loadTemplates refills it, and it may replace the map
	 * object.
	 */
	public HashMap<Integer, TConfigTemplate> templates;

	public VpnSelection current;

	/**
	 * While true, isUnavailable reports true whatever data is loaded.
	 */
	public boolean locked = false;
	public int selectedIndex = -1;
	/**
	 * Days that selectNode keeps the current server after auto_stamp. With 0 the threshold is 0
	 * seconds, so any stamp not in the future counts as elapsed.
	 */
	public int autoStampDays;
	public String tag = null;

	public VpnPassword password = new VpnPassword();
	/**
	 * Read by getConnectedIp; createConnection builds a new profile without storing it here.
	 */
	public ProfileParcel connection = null;

	/**
	 * The upgrade hint of the last server list; -1 and null when it named none.
	 */
	public int upgradeMode = -1;
	public String upgradePackage = null;

	public VpnServerManager() {
		this.serverGroups = new ArrayList<>();
		this.nodes = new ArrayList<>();
		this.templates = new HashMap<>();

		// Restores the saved selection first, so current is set before any server list arrives.
		loadLastServer();
	}

	public final synchronized boolean isUnavailable() {
		return locked || serverGroups.size() == 0 || nodes.size() == 0 || templates.size() == 0;
	}

	public final synchronized VpnSelection newSelection(boolean vip) {
	    try {
	        // A serverId of "-" makes the new selection count as unset for isUnset and
	        // isNullOrDefault.
	        VpnSelection selection = new VpnSelection();
	        selection.serverId = "-";
	        selection.serverConfig = null;
	        selection.protocol = 1;
	        selection.vip = vip;

	        return selection;
        } catch (Exception e) {
	        return null;
        }
	}

	public final synchronized VpnSelection getSelection() {
	    return current;
	}

	public final synchronized String getConnectedIp() {
	    return connection == null ? "" : connection.host;
    }

	public final TConfigTemplate findTemplate(ServerEntry serverConfig, int protocol) {
		// Scans the entry's template ids in their listed order, so the first id in templates with
		// the wanted protocol wins; ids missing from the map are skipped.
		for (Integer templateId : serverConfig.configTemplates) {
			if (templates.containsKey(templateId)
					&& templates.get(templateId).protocol == protocol) {
				return templates.get(templateId);
			}
		}
		return null;
	}

	/**
	 * Filters nodes, then draws one at random with odds weighted by priority.
	 */
	public final synchronized ServerEntry pickNode(IpVersion ipVersion, int requiredProtocol, boolean onlyVip) {
		if (nodes.size() == 0) {
			return null;
		}
		ArrayList<ServerEntry> availableNodes = new ArrayList<>();

		for (Object node : nodes) {
		    ServerEntry serverEntry = (ServerEntry) node;

            // Priority 0 takes an entry out of the draw.
            if (serverEntry.priority == 0) {
                continue;
            }
            if (!serverEntry.isProtocolUsable(ipVersion)) {
                continue;
            }
			// The flag must match exactly: with onlyVip false, VIP entries are excluded as well.
			if (onlyVip != serverEntry.vip) {
				continue;
			}
			if (serverEntry.configTemplates == null) {
				continue;
			}
			// A negative requiredProtocol skips the template check.
			if (requiredProtocol >= 0) {
				boolean exists = false;
				for (int tmplId : serverEntry.configTemplates) {
					if (templates.containsKey(tmplId)
							&& templates.get(tmplId).protocol == requiredProtocol) {
						exists = true;
						break;
					}
				}
				if (!exists) {
					continue;
				}
			}
			availableNodes.add(serverEntry);
		}

		if (availableNodes.size() == 0) {
			// When no entry passes the filters, a random entry from the whole list is returned,
			// unfiltered.
			return (ServerEntry) nodes.get(new Random().nextInt(nodes.size()));
		}

		int totalWeight = 0;
		for (int i = 0; i < availableNodes.size(); i++) {
		    totalWeight += availableNodes.get(i).priority;
        }

		// Random.nextInt throws for a bound of zero, so a zero total falls back to a uniform pick.
		if (totalWeight == 0) {
		    return availableNodes.get(new Random().nextInt(availableNodes.size()));
        }

		// random choice weighted by priority
		int index = new Random().nextInt(totalWeight) + 1;

		// E.g. priorities 2, 5 and 3 give a total of 10 and an index from 1 to 10: 1–2 picks the
		// first entry, 3–7 the second and 8–10 the third.
		totalWeight = 0;
		for (int i = 0; i < availableNodes.size(); i++) {
			totalWeight += availableNodes.get(i).priority;

			if (index <= totalWeight) {
                return availableNodes.get(i);
            }
		}
		return availableNodes.get(new Random().nextInt(availableNodes.size()));
	}

	public final synchronized ServerEntry findNodeByKey(String serverKey) {
		for (ServerEntry node : (ArrayList<ServerEntry>) nodes) {
			// A linear search: the first entry whose serverKey equals the key wins, and null means
			// no match.
			if (node.serverKey.equals(serverKey)) {
				return node;
			}
		}
		return null;
	}


	public final synchronized ProfileParcel createConnection(ServerEntry serverConfig, int protocol, String host, int ipFamily) {
		// An empty or null host yields no profile.
		if (TextUtils.isEmpty(host)) {
			return null;
		}
		ProfileParcel connection = new ProfileParcel();
		connection.countryCode = serverConfig.countryCode;
		connection.host = host;
		connection.ipFamily = ipFamily;
		connection.serverId = serverConfig.serverId;

		// Uses the entry's first template, in list order, whose protocol matches; ids missing from
		// templates are skipped, and null comes back when none match.
		for (Integer templateId : serverConfig.configTemplates) {
			TConfigTemplate template = templates.get(templateId);
            if (template == null) {
                continue;
            }
			if (template.protocol == protocol) {
				String config = EncryptUtil.decryptData(template.content);

				for (String line : config.split("\n")) {
				}

				// String.replace substitutes every occurrence of ${ip} with the host, not just the
				// first.
				connection.config = config.replace("${ip}", host);
                return connection;
			}
	    }
	    return null;
	}

	public final synchronized void loadLastServer() {
	    try {
            if (Prefs.contains("last_server")) {
                try {
                    // A value that fails to parse falls through to clearing current, so the
                    // constructor does not fail.
                    current = json.fromJson(Prefs.getString("last_server", ""), VpnSelection.class);
                    return;
                } catch (Throwable e) {
                }
            }
            current = null;
        } catch (Exception e) {
            current = null;
        }
    }

	public final void saveLastServer() {
		try {
		    if (current != null) {
                Prefs.putString("last_server", json.toJson(current));
            } else {
                // A null selection removes the key, so a later loadLastServer restores nothing.
                Prefs.remove("last_server");
            }
        } catch (Exception e) {
		}
	}

	public final synchronized void saveUpgradeInfo() {
		// upgrade_mode is always written, -1 included; the package key is removed when there is no
		// package, so an old one does not linger.
		Prefs.putInt("upgrade_mode", upgradeMode);
		if (upgradePackage != null) {
			Prefs.putString("upgrade_package", upgradePackage);
		} else {
			Prefs.remove("upgrade_package");
		}
	}

	/**
	 * Keeps the password the server list carried and its lifetime in minutes; nothing is written
	 * while there is none.
	 */
	public final synchronized void savePassword() {
		if (password.getPassword() != null) {
			Prefs.putString("vpn_password", password.getPassword());
			Prefs.putInt("vpn_password_expired", password.getExpired());
		}
	}

	public final synchronized void clearAutoStamp() {
		// Without the key, selectNode reads 0 as the stamp, so the keep period counts as elapsed.
		Prefs.remove("auto_stamp");
	}

	public final synchronized ServerEntry selectNode(IpVersion ipVersion,
			int requiredProtocol, boolean onlyVip, boolean ipChanged) {

		// A changed IP always forces a fresh pick.
		if (!ipChanged) {
			long autoStamp = Prefs.getLong("auto_stamp", 0L);
			long now = System.currentTimeMillis();
			// Compares seconds since auto_stamp with the period in seconds. E.g. autoStampDays 1
			// gives 86400, so a stamp 10 hours (36000 s) old has not elapsed and the current
			// server is kept.
			boolean elapsed = (now - autoStamp) / 1000L >= (autoStampDays * 3600 * 24);

			if (!elapsed) {
				if (current != null) {
					ServerEntry keptServer = current.serverConfig;
					if (keptServer != null) {
		                // A kept server that cannot serve the IP version yields null rather than
		                // another pick; requiredProtocol and onlyVip are not checked for a kept
		                // server.
		                if (!keptServer.isProtocolUsable(ipVersion)) {
		                    return null;
		                }
						return current.serverConfig;
					}
				}
				return pickNode(ipVersion, requiredProtocol, onlyVip);
			}
		}
		return pickNode(ipVersion, requiredProtocol, onlyVip);
	}

	public final synchronized void loadTemplates() {
		// The map is emptied first, so a missing vpn_temps key leaves no templates.
		templates.clear();

		if (Prefs.contains("vpn_temps")) {
			Type type = new TemplateMapToken().getType();
			String savedTemplates = Prefs.getString("vpn_temps", "");

            try {
                // Gson returns a new map, which replaces the field's object rather than filling
                // the cleared one; a parse error leaves an empty map.
                templates = (HashMap) json.fromJson(savedTemplates, type);
            } catch (Throwable e) {
                templates = new HashMap<>();
            }
		}
	}

	public final synchronized void setSelection(VpnSelection selection) {
	    // auto_stamp follows the move between unset and set: choosing a server after none removes
	    // it, clearing a chosen server writes the current time, and any other change leaves it
	    // alone.
	    if (VpnSelection.isNullOrDefault(current)) {
            if (!VpnSelection.isNullOrDefault(selection)) {
                Prefs.remove("auto_stamp");
            }
        } else {
		    if (VpnSelection.isNullOrDefault(selection)) {
                Prefs.putLong("auto_stamp", System.currentTimeMillis());
            }
        }

		current = selection;
		saveLastServer();
	}

	public final synchronized void refreshSelection() {
		// Without a bound serverConfig there is nothing to check against the new list.
		if (current == null || current.serverConfig == null) {
			return;
		}

		ServerEntry serverEntry = null;
		for (ServerEntry serverNode : (ArrayList<ServerEntry>) nodes) {
			// current.serverId is compared with serverKey, the same key that findNodeByKey
			// matches.
			if (serverNode.serverKey.equals(current.serverId)) {
				serverEntry = serverNode;
				break;
			}
		}

		// The server is gone, so a random entry with the same vip flag and a template for the
		// selected protocol is taken from the same node group.
		if (serverEntry == null) {
			clearAutoStamp();

			ServerGroup serverGroup = null;
			for (ServerGroup group : (ArrayList<ServerGroup>) serverGroups) {
				// Groups are matched by comparing node id with the nodeId of the old server entry.
				if (group.node.id == current.serverConfig.nodeId) {
					serverGroup = group;
					break;
				}
			}
			if (serverGroup == null || serverGroup.configs == null) {
				// When no group exists for the node, the selection is cleared.
				setSelection(null);
				return;
			}

			ArrayList<ServerEntry> list = new ArrayList<>();
			for (ServerEntry serverConfig : (ArrayList<ServerEntry>) serverGroup.configs) {
				if (serverConfig.vip == current.isVipServer() && findTemplate(serverConfig, current.protocol) != null) {
					list.add(serverConfig);
				}
			}

			if (list.size() == 0) {
				// With no candidate, current is left as it was.
				return;
			}

			int index = new Random().nextInt(list.size());

			ServerEntry picked = list.get(index);
			TConfigTemplate template = findTemplate(picked,
					current.protocol);
			current.serverConfig = picked;
			current.vip = picked.vip;
			// This equals current.protocol, since only entries with a template for that protocol
			// were candidates.
			current.protocol = template.protocol;
			saveLastServer();
		} else {
			// An entry with priority 0 drops the selection only when the selection itself is
			// unset.
			if (serverEntry.priority == 0
					&& VpnSelection.isNullOrDefault(current)) {
				clearAutoStamp();

				setSelection(null);
				return;
			}
			TConfigTemplate template = findTemplate(serverEntry,
					current.protocol);
			// A changed vip flag or priority, or no template for the protocol, drops the
			// selection. When current was set, setSelection(null) then writes a fresh auto_stamp
			// after the clearAutoStamp call, so the stamp ends at the current time.
			if (current.vip != serverEntry.vip
					|| current.serverConfig.priority != serverEntry.priority
					|| template == null) {

				clearAutoStamp();

				setSelection(null);
			} else {
				// Otherwise the selection is rebound to the fresh entry, so its fields match the
				// new list, and then saved.
				current.serverConfig = serverEntry;
				current.vip = serverEntry.vip;
				current.protocol = template.protocol;

				saveLastServer();
			}
		}
	}
}
