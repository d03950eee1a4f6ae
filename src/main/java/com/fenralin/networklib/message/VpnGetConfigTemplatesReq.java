/*
 * Request for config templates with method code 101, answered by VpnGetConfigTemplatesResp. It
 * adds a list of md5 strings to the base request JSON.
 */
package com.fenralin.networklib.message;

import java.util.List;

import app.network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VpnGetConfigTemplatesReq extends ApiRequest {
	public List<String> md5List;
	public int isVip;

	public void set(List<String> md5List) {
		this.md5List = md5List;
	}

	@Override
	public int getMethod() {
		return 101;
	}

	@Override
	public Class getResponseClass() {
		return VpnGetConfigTemplatesResp.class;
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = super.toJson();
		try {
			// A null or empty list leaves key a out. A JSONException is swallowed, and the base
			// object is still returned.
			if (md5List != null && md5List.size() != 0) {
				JSONArray array = new JSONArray();
				for (int i = 0; i < md5List.size(); i++) {
					array.put(i, md5List.get(i));
				}
				object.put("a", array);
			}
		} catch (JSONException e) {
		}
		return object;
	}
}
