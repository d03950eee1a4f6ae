/*
 * Parses a resolve server response object into a status code, a server id and the OpenVPN config
 * text.
 */
package com.fenralin.networklib.message;

import app.network.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class VpnResolveServerResp extends ApiResponse {
    public int statusCode;
    public long serverId;
    public String openVpnConfigData;

    @Override
    public boolean parse(String content) {
        try {
            JSONObject json = new JSONObject(content);

            // Missing a and b give 0 and a missing c gives an empty string, so openVpnConfigData
            // is non-null after a successful parse.
            statusCode = json.optInt("a", 0);
            serverId = json.optLong("b", 0);

            openVpnConfigData = json.optString("c", "");

            return true;
        } catch (JSONException jsonException) {
            return false;
        }
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("statusCode=" + statusCode);
        buf.append(",serverId=" + serverId);
        // Logs only the config length, not its content, and needs parse to have set
        // openVpnConfigData first.
        buf.append(",openVpnConfigCode =" + openVpnConfigData.length());

        return buf.toString();
    }
}
