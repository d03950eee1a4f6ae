/*
 * Parses a config templates response, which is a top-level JSON array of objects, into
 * TConfigTemplate entries, and prints them for logging.
 */
package com.fenralin.networklib.message;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VpnGetConfigTemplatesResp extends ApiResponse {
	/** 配置模板 */
	public List<TConfigTemplate> templates = new ArrayList<TConfigTemplate>();

	@Override
	public boolean parse(String content) {
		try {
			// The content must be a JSON array; an object or malformed text throws, and parse
			// returns false.
			JSONArray array = new JSONArray(content);

			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);

				TConfigTemplate node = new TConfigTemplate();
				// Missing fields fall back to 0 for id and protocol and to an empty string for md5
				// and content.
				node.id = json.optInt("a", 0);
				node.protocol = json.optInt("b", 0);
				node.md5 = json.optString("c", "");
				node.content = json.optString("d", "");

				// Entries parsed before a failing element stay in templates even when parse
				// returns false.
				templates.add(node);
			}
			
			return true;
		} catch (JSONException jsonException) {
			return false;
		}
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("templates= {");
		for (int i = 0; i < templates.size(); i++) {
			TConfigTemplate tmp = templates.get(i);
			buf.append("[" + tmp + "],");
		}
		buf.append("}");
		return buf.toString();
	}
}
