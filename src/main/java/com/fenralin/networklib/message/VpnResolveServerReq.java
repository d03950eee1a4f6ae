/*
 * Request with method code 101 sending a country id, a list of long ids and a VIP flag; the answer
 * is parsed by VpnResolveServerResp.
 */
package com.fenralin.networklib.message;

import java.util.List;

import app.network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VpnResolveServerReq extends ApiRequest {
    public int countryId;
    public List<Long> blacklist;
    public int isVip;

    public void set(int countryId, List<Long> blacklist, int isVip) {
        this.countryId = countryId;
        this.blacklist = blacklist;
        this.isVip = isVip;
    }

    @Override
    public int getMethod() {
        return 101;
    }

    @Override
    public Class getResponseClass() {
        return VpnResolveServerResp.class;
    }

    @Override
	public JSONObject toJson() {
		JSONObject object = super.toJson();
		try {
            // Keys a and c are always written, and b only for a non-null, non-empty list, so [12,
            // 40] is sent as b:[12,40]. A JSONException is swallowed.
            object.put("a", countryId);
            if (blacklist != null && blacklist.size() != 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < blacklist.size(); i++) {
                    array.put(i, blacklist.get(i));
                }
                object.put("b", array);
            }
            object.put("c", isVip);
		} catch (JSONException e) {
		}
		return object;
	}
}
