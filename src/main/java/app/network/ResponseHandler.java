/*
 * Turns one ApiResult into a single call on the request's ApiListener. It keeps the nonce, method
 * and timestamp that encrypted the request, because the same values decrypt the reply's field c. A
 * non-200 status, a nonzero field a, failed decryption, failed parsing or any thrown error each
 * end in notifyError. Otherwise a new instance of the request's response class parses the data and
 * is passed to onSuccess.
 */
package app.network;

import com.fenralin.networklib.EncryptUtil;

import org.json.JSONObject;

public final class ResponseHandler implements NetworkApi.ResponseCallback {
    public final ApiListener listener;
    public final int method;
    public final ApiRequest request;
    public final String requestId;
    public final long timestamp;

    public ResponseHandler(ApiListener apiListener, String requestId, int method, long timestamp, ApiRequest apiRequest) {
        this.listener = apiListener;
        this.requestId = requestId;
        this.method = method;
        this.timestamp = timestamp;
        this.request = apiRequest;
    }

    public final void handleResponse(NetworkApi.ApiResult result) {
        // Any non-200 status is reported with the HTTP status itself as the error code; for
        // example, 503 gives code 503.
        if (result.code != 200) {
            try {
                new JSONObject(result.body);
            } catch (Throwable ignored) {
            }
            NetworkApi.notifyError(listener, result, result.code, "http stateContext code is " + result.code, null);
            return;
        }
        ApiResponse response;
        ApiListener target;
        try {
            JSONObject json = new JSONObject(result.body);
            int code = json.getInt("a");
            // Field a is the server's result code. Only 0 continues, and any other value becomes
            // the listener's error code.
            if (code != 0) {
                NetworkApi.notifyError(listener, result, code, "return code is " + code, null);
                return;
            }
            String data = "";
            // When field c is absent, the data stays an empty string and is still handed to parse.
            if (json.has("c")) {
                data = EncryptUtil.decrypt(NetworkApi.appId, NetworkApi.protocolVersion, requestId, "" + method,
                        timestamp, json.getString("c"));
            }
            // A null decrypt result counts as failure. Because code is 0 at this point, the
            // listener receives code 0.
            if (data == null) {
                NetworkApi.notifyError(listener, result, code, "return code is " + code, null);
                return;
            }
            // The response class needs an accessible no-argument constructor. Otherwise
            // newInstance throws, and the catch reports error -1.
            response = (ApiResponse) request.getResponseClass().newInstance();
            response.setCode(code);
            if (!response.parse(data)) {
                NetworkApi.notifyError(listener, result, -1, "cant not parse response ", null);
                return;
            }
            target = listener;
            // With no listener, parsing still runs but no success call is made.
            if (target == null) {
                return;
            }
        } catch (Throwable error) {
            NetworkApi.notifyError(listener, result, -1, " error happened " + error.getLocalizedMessage(), error);
            return;
        }
        // onSuccess runs outside the main try. That way an exception from the listener is dropped
        // instead of being turned into an onError call.
        try {
            target.onSuccess(response);
        } catch (Throwable ignored) {
        }
    }
}
