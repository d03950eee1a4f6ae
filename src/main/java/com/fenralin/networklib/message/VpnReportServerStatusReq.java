/*
 * Request with method code 102 that reports a server's status. It sends the server id, template
 * id, status code and speed, plus error details when an error message is set.
 */
package com.fenralin.networklib.message;

import app.network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VpnReportServerStatusReq extends ApiRequest {
	public int serverId;
	public int tempId;
	public int statusCode;
	public int speed;
    // 错误消息
    public String errorMessage;
    public boolean isLastError;
    public String ip;

	/**
	 * The arguments are in a different order from the fields: isLastError comes before
	 * errorMessage.
	 */
	public void set(int serverId, int tempId, int statusCode, int speed, boolean isLastError, String errorMessage, String ip) {
		this.serverId = serverId;
		this.tempId = tempId;
		this.statusCode = statusCode;
		this.speed = speed;
		this.errorMessage = errorMessage;
		this.isLastError = isLastError;
		this.ip = ip;
	}

	@Override
	public int getMethod() {
		return 102;
	}

	@Override
	public Class getResponseClass() {
		return VpnReportServerStatusResp.class;
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = super.toJson();
		try {
			// Keys a to d are always written.
			object.put("a", serverId);
			object.put("b", tempId);
			object.put("c", statusCode);
			object.put("d", speed);
            // A null errorMessage leaves out e, f and g together, so isLastError and ip are sent
            // only with an error. isLastError goes out as 1 or 0, and org.json drops g when ip is
            // null.
            if (errorMessage != null) {
                object.put("e", errorMessage);
                object.put("f", isLastError ? 1 : 0);
                object.put("g", ip);
            }
		} catch (JSONException e) {}
		return object;
	}
}
