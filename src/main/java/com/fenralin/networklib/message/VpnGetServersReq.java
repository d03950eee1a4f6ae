/*
 * Request for the server list with method code 100, answered by VpnGetServersResp; it adds no
 * fields to the base request.
 */
package com.fenralin.networklib.message;

import app.network.ApiRequest;

public class VpnGetServersReq extends ApiRequest {
	@Override
	public int getMethod() {
		return 100;
	}

	@Override
	public Class getResponseClass() {
		return VpnGetServersResp.class;
	}
}
