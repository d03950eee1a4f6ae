/*
 * Request for server auth with method code 104, answered by VpnGetServerAuthResp; it adds no
 * fields to the base request.
 */
package com.fenralin.networklib.message;

import app.network.ApiRequest;

public class VpnGetServerAuthReq extends ApiRequest {
	@Override
	public int getMethod() {
		return 104;
	}

	@Override
	public Class getResponseClass() {
		return VpnGetServerAuthResp.class;
	}
}
