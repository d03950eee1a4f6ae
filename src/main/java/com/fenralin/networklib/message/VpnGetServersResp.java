/*
 * Parses the server list response object into nodes with their servers and a map from template id
 * to md5. It also reads settings: trial limit, protocol priorities, connection config version,
 * upgrade data and password data. Every top-level key is optional, and a missing key keeps the
 * field default or a fixed fallback. parse adds to nodes and templatesMD5 without clearing them,
 * so an instance should be parsed only once. A JSONException makes parse return false, and
 * whatever was filled before the error is kept.
 */
package com.fenralin.networklib.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.network.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VpnGetServersResp extends ApiResponse {

    public List<TVpnNode> nodes = new ArrayList<TVpnNode>();
    /** 配置模板 */
    public HashMap<Integer, String> templatesMD5 = new HashMap<Integer, String>();
    public int isChinaIP;
    public int maxTrials;
    // 协议的连接优先级
    public int[] protocolsPriority;
    public int autoRememberDays;
    public int connectionConfigVersion;

    /**
     * -1 means the response had no upgrade object k; when k is present but lacks a mode, the value
     * is 0.
     */
    public int upgradeMode = -1;
    /**
     * Stays null without k, and optString with a null fallback also gives null when k lacks b.
     */
    public String upgradePackage = null;

    // 密码信息
    public String password;
    public int passwordExpired;

    @Override
    public boolean parse(String content) {
        JSONArray nodesArray;
        try {
            JSONObject json = new JSONObject(content);

            if (json.has("a")) {
                nodesArray = json.optJSONArray("a");
                for (int i = 0; i < nodesArray.length(); i++) {
                    JSONObject nodeJson = nodesArray.getJSONObject(i);

                    TVpnNode node = new TVpnNode();
                    node.id = nodeJson.optInt("a", 0);
                    node.name = nodeJson.optString("b", "");

                    // Country object c holds the code under a and the name under b; without c,
                    // both stay null.
                    if (nodeJson.has("c")) {
                        node.countryCode = nodeJson.getJSONObject("c").optString("a");
                        node.countryName = nodeJson.getJSONObject("c").optString("b");
                    }

                    if (nodeJson.has("d")) {
                        JSONArray serversArray = nodeJson.getJSONArray("d");
                        for (int serverIndex = 0; serverIndex < serversArray.length(); serverIndex++) {
                            JSONObject serverJson = serversArray.getJSONObject(serverIndex);
                            TVpnServer server = new TVpnServer();
                            server.id = serverJson.optInt("a", 0);
                            server.name = serverJson.optString("b", "");
                            // Address object c holds IPv4 under a and IPv6 under b; without c,
                            // both become empty strings rather than null.
                            if (serverJson.has("c")) {
                                server.ip = serverJson.optJSONObject("c").optString("a", "");
                                server.ipV6 = serverJson.optJSONObject("c").optString("b", "");
                            } else {
                                server.ip = "";
                                server.ipV6 = "";
                            }
                            server.autoPriority = serverJson.optInt("d", 0);
                            // Template ids under e are copied into an array of the same length, so
                            // [3,7] gives {3,7}; without e, the array is empty.
                            if (serverJson.has("e")) {
                                JSONArray templateIds = serverJson.getJSONArray("e");
                                server.configTemplates = new int[templateIds.length()];
                                for (int k = 0; k < templateIds.length(); k++) {
                                    server.configTemplates[k] = templateIds.getInt(k);
                                }
                            } else {
                                server.configTemplates = new int[0];
                            }
                            // Flags f and i are ints where any nonzero value means true, so 2 also
                            // sets the flag.
                            server.isSupportIpV6 = serverJson.optInt("f", 0) != 0;
                            server.isVip = serverJson.optInt("i",0) != 0;
                            server.nodePriority = serverJson.optInt("j", 0);

                            node.servers.add(server);
                        }
                    }
                    // A node is added even when it has no server list d.
                    nodes.add(node);
                }
            }

            if (json.has("b")) {
                JSONObject templatesJson = json.getJSONObject("b");
                // Keys of object b are template ids as decimal strings, so "5" maps to id 5. A
                // non-numeric key throws NumberFormatException out of parse instead of returning
                // false.
                Iterator<String> keys = templatesJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    templatesMD5.put(Integer.parseInt(key), templatesJson.getString(key));
                }
            }

            // Missing d and e default to 0.
            isChinaIP = json.optInt("d", 0);
            maxTrials = json.optInt("e", 0);

            JSONArray protocolsPriorityArray = json.optJSONArray("f");
            // A missing, non-array or empty f gives an empty array, so protocolsPriority is
            // non-null once parse gets past this step.
            if (protocolsPriorityArray != null && protocolsPriorityArray.length() != 0) {
                protocolsPriority = new int[protocolsPriorityArray.length()];
                for (int i = 0; i < protocolsPriorityArray.length(); i++) {
                    protocolsPriority[i] = protocolsPriorityArray.getInt(i);
                }
            } else {
                protocolsPriority = new int[0];
            }

            autoRememberDays = json.optInt("i", 0);

            // A missing j gives -1, the same value VpnGetConnectionConfigResp sets for a config
            // without a version.
            connectionConfigVersion = json.optInt("j", -1);

            if (json.has("k")) {
                JSONObject upgradeJson = json.getJSONObject("k");
                upgradeMode = upgradeJson.optInt("a", 0);
                upgradePackage = upgradeJson.optString("b", null);
            }

            // Object l is read like the server auth response: a missing a gives an empty password,
            // and a missing b gives 10. Without l, password stays null and passwordExpired stays
            // 0.
            if (json.has("l")) {
                JSONObject passwordJson = json.getJSONObject("l");
                password = passwordJson.optString("a");
                passwordExpired = passwordJson.optInt("b", 10);
            }
        } catch (JSONException e) {
            return false;
        }
        return true;
    }


    @Override
    public String toString() {
        StringBuffer tmpBuf = new StringBuffer();
        // Prints only what the base toString gives, none of the parsed fields.
        tmpBuf.append(super.toString());

        return tmpBuf.toString();
    }
}
