/*
 * Sends app API requests over HTTP: doSendRequest gathers device details, wraps the request's
 * method code, body and device data into a JSON envelope whose payload fields are encrypted by
 * EncryptUtil, and posts it through a shared OkHttpClient. It then decrypts the reply and parses
 * it into the request's response class. All state is static and is filled by init, which must run
 * before any request because it creates the HTTP client and loads the clock pair. Each response
 * carrying X-Server-Time refreshes that pair, and getCurrentTime uses it to stamp later requests
 * with an estimate of the server clock.
 */
package com.fenralin.networklib;

import android.content.Context;
import android.util.Pair;

import com.fenralin.lib.NativeApi;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    private static final String TAG = ApiClient.class.getSimpleName();
    /**
     * Created only in init; before that, postRaw's newCall throws, and its catch turns the error
     * into a null response.
     */
    private static OkHttpClient httpClient = null;

    private static int uid = 0;
    private static String appKey;
    private static String sessionToken;
    private static String channel;
    private static int clientVersion;
    /**
     * This and serverTime are local and server clocks in seconds, taken at the same moment.
     * getCurrentTime adds the local time elapsed since syncLocalTime to serverTime. The pair is
     * seeded from TimeSync in init and replaced on each response carrying X-Server-Time.
     */
    private static long syncLocalTime;
    private static long serverTime;

    /**
     * Read once from native code when the class loads; sent as envelope key "a" and passed to
     * every encrypt and decrypt call.
     */
    public static final int appId = NativeApi.getAppId();

    /**
     * Receives the raw HTTP outcome; a null response means the request could not be built or the
     * call failed.
     */
    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }

    public static class HttpResponse {
        public int code;
        public String body;
        public Map<String, List<String>> headers;

        public HttpResponse(int code, String body, Map<String, List<String>> headers) {
            this.code = code;
            this.body = body;
            this.headers = headers;
        }
    }

    /**
     * Storage hook for the clock pair: updateTimes is told each new pair, getTimes supplies the
     * first pair in init, and getSyncTime supplies the timestamp stored in DeviceInfo.
     */
    public interface TimeSync {
        void updateTimes(long localSyncTime, long serverTime);

        Pair<Long, Long> getTimes();

        long getSyncTime();
    }

    private static TimeSync timeSync;

    /**
     * Posts asynchronously, so the callback runs on OkHttp's dispatcher thread rather than the
     * caller's. Build errors and network failures both reach the callback as a null response;
     * otherwise it gets the status code, body text and headers.
     */
    private static void postRaw(final String url, final String contentJson, final ResponseCallback callback, final boolean transitRouter) {
        try {
            MediaType mediaType = MediaType.get("text/html");

            RequestBody body = RequestBody.create(mediaType, contentJson);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    notifyRaw(callback, null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The server reports its clock so that request timestamps can follow it
                    String timeStr = response.header("X-Server-Time");
                    if (timeStr != null) {
                        try {
                            // A missing or non-numeric header leaves the stored pair unchanged,
                            // and parse errors are swallowed so the response is still delivered.
                            long serverTime = Long.parseLong(timeStr);
                            updateServerTime(serverTime);
                        } catch (Throwable ignored) {

                        }
                    }
                    // string() reads the whole body into memory and consumes it, so later code
                    // works only with this copy.
                    notifyRaw(callback, new HttpResponse(response.code(), response.body().string(), response.headers().toMultimap()));
                }
            });
        } catch (Throwable e) {
            notifyRaw(callback, null);
        }
    }

    /**
     * Records the local second at which the header arrived and forwards the pair to timeSync,
     * which init must have set.
     */
    private static void updateServerTime(long serverTime) {
        ApiClient.serverTime = serverTime;
        ApiClient.syncLocalTime = System.currentTimeMillis() / 1000;
        timeSync.updateTimes(syncLocalTime, serverTime);
    }

    /**
     * Envelope keys: "a" app id, "b" uid, "c" request id, "d" timestamp, "e" method code, "f"
     * encrypted device JSON, "g" encrypted body. Both encrypted fields use the same id, code and
     * timestamp, and the reply is decrypted with those values too. A JSON error yields an empty
     * string.
     */
    private static String buildBody(int code, String requestId, long timeStamp, DeviceInfo deviceInfo, String body) {
        JSONObject newBody = new JSONObject();
        try {
            newBody.put("a", ApiClient.appId);

            newBody.put("b", getUid());
            newBody.put("c", requestId);
            newBody.put("d", timeStamp);
            newBody.put("e", code);
            newBody.put("f", encryptDeviceInfo(code, requestId, timeStamp, deviceInfo));
            newBody.put("g", EncryptUtil.encrypt(ApiClient.appId, getUid(), requestId, "" + code, timeStamp, body));
        } catch (JSONException e) {
            return "";
        }
        return newBody.toString();
    }

    /**
     * Uses the same key inputs as the body; an empty result means the native call returned null.
     */
    private static String encryptDeviceInfo(int code, String requestId, long timeStamp, DeviceInfo deviceInfo) {
        return EncryptUtil.encrypt(ApiClient.appId, getUid(), requestId, "" + code, timeStamp, deviceInfo.toJsonString());
    }

    private static void post(String url, String body, final ResponseCallback callback, boolean needRouter) {
        ApiClient.postRaw(url, body, callback, needRouter);
    }

    public static int getUid() {
        return uid;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Sets up the client with 50-second connect, read and write timeouts, stores the session
     * values, and seeds the clock pair from timeSync.getTimes(), whose Pair is dereferenced
     * directly.
     */
    public static void init(final Context context, int uid, String appKey, String sessionToken, String channel, int clientVersion, TimeSync timeSync) {
        ApiClient.timeSync = timeSync;
        httpClient = new OkHttpClient.Builder().connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .build();

        ApiClient.uid = uid;
        ApiClient.appKey = appKey;
        ApiClient.sessionToken = sessionToken;
        ApiClient.channel = channel;

        Pair<Long, Long> timeTuple = ApiClient.timeSync.getTimes();
        ApiClient.syncLocalTime = timeTuple.first;
        ApiClient.serverTime = timeTuple.second;
        ApiClient.clientVersion = clientVersion;
    }

    public static long getCurrentTime() {
        // Estimate the server clock from the last synced pair, else use the local clock
        if (ApiClient.syncLocalTime >= 0 && ApiClient.serverTime >= 0) {
            // Example: serverTime 1000, syncLocalTime 900, local now 950 gives 1000 + 950 - 900 =
            // 1050. A negative value in either field falls back to local seconds.
            return ApiClient.serverTime + (System.currentTimeMillis() / 1000) - ApiClient.syncLocalTime;
        }
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Public entry point; it always passes needRouter as true.
     */
    public static void sendRequest(Context context, int bizId, boolean vpnActiveStatus, final ApiRequest request, ApiCallback callback) {
        doSendRequest(context, bizId, vpnActiveStatus, request, callback, true);
    }

    /**
     * The request id (40 random letters and digits), timestamp and method code are captured once
     * here. Both encryptions and the decryption of the reply reuse them.
     */
    public static void doSendRequest(final Context context, final int bizId, final boolean vpnActiveStatus, final ApiRequest request, final ApiCallback callback, final boolean needRouter) {
        final DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.populate(context, bizId, ApiClient.appKey, ApiClient.sessionToken, ApiClient.channel, vpnActiveStatus, ApiClient.clientVersion, ApiClient.timeSync.getSyncTime());

        final String requestId = EncryptUtil.randomString(40);
        final long timeStamp = getCurrentTime();

        final int code = request.getMethod();
        String body = request.toBody();

        final String encryptedDeviceInfo = encryptDeviceInfo(code, requestId, timeStamp, deviceInfo);
        // When device encryption yields nothing, stops before any network call and reports -99,
        // with a RequestInfo snapshot of what would have been sent.
        if (encryptedDeviceInfo == null || encryptedDeviceInfo.isEmpty()) {
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.code = code;
            requestInfo.body = body;
            requestInfo.time = timeStamp;
            requestInfo.deviceInfo = deviceInfo;
            notifyError(callback, null, -99, "field f is empty", null, requestInfo);
            return;
        }

        final String postBody = buildBody(code, requestId, timeStamp, deviceInfo, body);


        post("https://api.service.example/rest/api", postBody, new ResponseCallback() {
            @Override
            public void onResponse(ApiClient.HttpResponse response) {
                // Error codes delivered below: -1 for no response, the HTTP status for non-200,
                // the reply's "a" when it is nonzero, and -1 for parse failures and exceptions.
                if (response == null) {
                    notifyError(callback, response, -1, "response is null", null, null);
                    return;
                }

                if (response.code != 200) {
                    try {
                        JSONObject body = new JSONObject(response.body);
                    } catch (Throwable e) {

                    }
                    notifyError(callback, response, response.code, "http stateContext code is " + response.code, null, null);
                    return;
                }

                try {
                    JSONObject result = new JSONObject(response.body);
                    // Only 0 continues. A reply without "a" throws JSONException, which the catch
                    // below reports as -1.
                    int stateCode = result.getInt("a");
                    if (stateCode != 0) {
                        notifyError(callback, response, stateCode, "return code is " + stateCode, null, null);
                        return;
                    }

                    // Without "c" the body stays empty and is still handed to parse; decrypt also
                    // returns an empty string when it fails.
                    String rawBody = "";
                    if (result.has("c")) {
                        String encryptedBody = result.getString("c");
                        rawBody = EncryptUtil.decrypt(ApiClient.appId, getUid(), requestId, "" + code, timeStamp, encryptedBody);
                    }

                    if (rawBody == null) {
                        notifyError(callback, response, stateCode, "return code is " + stateCode, null, null);
                        return;
                    }


                    // Instantiated reflectively, so the response class needs an accessible no-arg
                    // constructor; otherwise the exception is caught and reported as -1.
                    ApiResponse apiResponse = (ApiResponse) request.getResponseClass().newInstance();
                    apiResponse.setCode(stateCode);
                    if (apiResponse.parse(rawBody)) {
                        notifySuccess(callback, response, apiResponse);
                    } else {
                        notifyError(callback, response, -1, "cant not parse response ", null, null);
                    }
                } catch (Throwable e) {
                    notifyError(callback, response, -1, " error happened " + e.getLocalizedMessage(), e, null);
                }
            }
        }, needRouter);
    }

    /**
     * These notify helpers skip a null callback and swallow anything it throws, so callback errors
     * never reach OkHttp's thread or the request flow.
     */
    private static void notifySuccess(ApiCallback callback, HttpResponse response, ApiResponse apiResponse) {
        if (callback == null) {
            return;
        }

        try {
            callback.onSuccess(response, apiResponse);
        } catch (Throwable e) {

        }
    }

    private static void notifyError(ApiCallback callback, HttpResponse response, int code, String message, Throwable throwable, Object object) {
        if (callback == null) {
            return;
        }

        try {
            callback.onError(response, code, message, throwable, object);
        } catch (Throwable e) {

        }
    }

    private static void notifyRaw(ResponseCallback callback, HttpResponse response) {
        if (callback == null) {
            return;
        }

        try {
            callback.onResponse(response);
        } catch (Throwable e) {

        }
    }
}
