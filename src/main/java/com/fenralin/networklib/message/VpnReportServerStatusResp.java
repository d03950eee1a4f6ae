/*
 * Response to the status report; parse accepts any content, even empty, and reads nothing from it.
 */
package com.fenralin.networklib.message;

import app.network.ApiResponse;

public class VpnReportServerStatusResp extends ApiResponse {
	@Override
	public boolean parse(String content) {
		return true;
	}
}
