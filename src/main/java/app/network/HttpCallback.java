/*
 * Receives the OkHttp outcome of one NetworkApi request and hands it to a ResponseHandler. A
 * failed call reaches the handler's listener as error -2, carrying the IOException and its
 * message. For a received response, the server clock from the X-Server-Time header is first stored
 * in NetworkApi and Prefs. After that, the status and body are packed into an ApiResult for
 * handleResponse. Anything thrown by the listener or the handler is swallowed, so OkHttp never
 * sees it.
 */
package app.network;

import app.vpn.EmptyCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;

import prefs.Prefs;

public final class HttpCallback implements Callback {
    public final NetworkApi.ResponseCallback callback;

    public HttpCallback(NetworkApi.ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        NetworkApi.ResponseCallback responseCallback = callback;
        // The callback is cast to ResponseHandler to reach its listener. If the cast fails, the
        // catch swallows the error and nothing is reported.
        if (responseCallback != null) {
            try {
                NetworkApi.notifyError(((ResponseHandler) responseCallback).listener, null, -2, e.getMessage(), e);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The header holds the server clock in seconds, since currentServerTime compares it with
        // local seconds. A non-numeric value throws before any assignment, so the stored offset
        // stays as it was.
        String serverTimeHeader = response.header("X-Server-Time");
        if (serverTimeHeader != null) {
            try {
                NetworkApi.serverTime = Long.parseLong(serverTimeHeader);
                // Local seconds are taken right after the server time is parsed, so serverTime
                // minus localStamp is the offset that currentServerTime adds later. Both values
                // are also saved so that init can restore them.
                long localStamp = NetworkApi.localStamp = System.currentTimeMillis() / 1000L;
                Objects.requireNonNull((EmptyCallback) NetworkApi.storage);
                Prefs.putLong("localStamp", localStamp);
                Prefs.putLong("serverTime", NetworkApi.serverTime);
            } catch (Throwable ignored) {
            }
        }
        NetworkApi.ResponseCallback responseCallback = callback;
        int code = response.code();
        // The whole body is read into memory as a string before the handler runs.
        String body = response.body().string();
        Headers headers = response.headers();
        Objects.requireNonNull(headers);
        // Headers are grouped by lower-cased name; the map is not used further.
        TreeMap<String, List<String>> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        int count = headers.size();
        for (int index = 0; index < count; index++) {
            String name = headers.name(index);
            String lowerName = name.toLowerCase(Locale.US);
            List<String> list = map.get(lowerName);
            if (list == null) {
                list = new ArrayList<>(2);
                map.put(lowerName, list);
            }
            list.add(headers.value(index));
        }
        // Only the status and the raw body go on to handleResponse, which decides between success
        // and error.
        NetworkApi.ApiResult result = new NetworkApi.ApiResult(code, body);
        if (responseCallback != null) {
            try {
                ((ResponseHandler) responseCallback).handleResponse(result);
            } catch (Throwable ignored) {
            }
        }
    }
}
