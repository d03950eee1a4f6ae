/*
 * Parses a server auth response object into a password and its expiry value.
 */
package com.fenralin.networklib.message;

import app.network.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class VpnGetServerAuthResp extends ApiResponse {
	public String password;
	public int passwordExpired;

	@Override
	public boolean parse(String content) {
		try {
			JSONObject json = new JSONObject(content);
			password = json.optString("a");
			// A missing key a gives an empty password; a missing key b gives a passwordExpired of
			// 10.
			passwordExpired = json.optInt("b", 10);
			return true;
		} catch (JSONException jsonException) {
			return false;
		}
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		return buf.toString();
	}
}
