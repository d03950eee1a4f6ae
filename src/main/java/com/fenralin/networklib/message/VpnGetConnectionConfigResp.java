/*
 * Parses a connection config response object into a new TConnectionConfig, which holds a version
 * and four string lists, and prints it with one list per line.
 */
package com.fenralin.networklib.message;

import java.util.ArrayList;

import app.network.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VpnGetConnectionConfigResp extends ApiResponse {
    public TConnectionConfig config;

    /**
     * Adds each string of the array under key to arry. A missing key adds nothing. Any error, such
     * as a value that is not an array, is swallowed, and the items read before it are kept.
     */
    private void parseArray(JSONObject json, String key, ArrayList<String> arry) {
        try {
            if (json.has(key)) {
                JSONArray array = json.getJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    arry.add(array.getString(i));
                }
            }
        } catch (Throwable e) {}
    }

    @Override
    public boolean parse(String content) {
        try {
            // Each call makes a fresh config, so lists never carry over from an earlier parse. If
            // the content is not valid JSON, config stays empty with version 0 and parse returns
            // false.
            config = new TConnectionConfig();
            JSONObject json = new JSONObject(content);

            // A missing version key gives -1. A value that is present but not an int throws, and
            // parse returns false.
            if (json.has("a")) {
                config.version = json.getInt("a");
            } else {
                config.version = -1;
            }
            // Keys b to e map in order to black apps, white apps, black domains and white domains.
            parseArray(json, "b", config.blackApps);
            parseArray(json, "c", config.whiteApps);
            parseArray(json, "d", config.blackDomains);
            parseArray(json, "e", config.whiteDomains);

            return true;
        } catch (JSONException jsonException) {
            return false;
        }
    }

    private void toString(StringBuffer buffer, String prefixer, ArrayList<String> arry) {
        buffer.append(prefixer + " = {");
        for (int i = 0; i < arry.size(); i++) {
            buffer.append(arry.get(i) + ",");
        }
        buffer.append("}\n");
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        // Reads config directly, so parse must have set it before this is called.
        buf.append("version= " + config.version + "\n");
        toString(buf, "blackApps", config.blackApps);
        toString(buf, "whiteApps", config.whiteApps);
        toString(buf, "blackDomains", config.blackDomains);
        toString(buf, "whiteDomains", config.whiteDomains);
        return buf.toString();
    }

}
