/*
 * Request for the connection config with method code 103, answered by VpnGetConnectionConfigResp;
 * it adds no fields to the base request.
 */
package com.fenralin.networklib.message;

import app.network.ApiRequest;

public class VpnGetConnectionConfigReq extends ApiRequest {
	@Override
	public int getMethod() {
		return 103;
	}

	@Override
	public Class getResponseClass() {
		return VpnGetConnectionConfigResp.class;
	}
}
