package app.network;

import app.vpn.EmptyCallback;

import http.CallListener;
import http.HeaderList;
import http.HttpResponse;

import httputil.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import prefs.Prefs;

public final class HttpCallback implements CallListener {
    public final NetworkApi.ResponseCallback callback;

    public HttpCallback(NetworkApi.ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void onFailure(IOException e) {
        NetworkApi.ResponseCallback responseCallback = callback;
        if (responseCallback != null) {
            try {
                // Transport failures report -2 with the IOException; the cast expects a
                // ResponseHandler.
                NetworkApi.notifyError(((ResponseHandler) responseCallback).listener, null, -2, e.getMessage(), e);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onResponse(HttpResponse response) throws IOException {
        // A numeric X-Server-Time records server and local seconds for the clock offset; if the
        // value does not parse, neither is changed.
        String serverTimeHeader = HttpResponse.header(response, "X-Server-Time");
        if (serverTimeHeader != null) {
            try {
                NetworkApi.serverTime = Long.parseLong(serverTimeHeader);
                long localStamp = NetworkApi.localStamp = System.currentTimeMillis() / 1000L;
                NetworkApi.StorageProvider storage = NetworkApi.storage;
                long serverTime = NetworkApi.serverTime;
                // A null storage throws here and the catch swallows it, so the new stamps stay in
                // memory but are not saved.
                Objects.requireNonNull((EmptyCallback) storage);
                Prefs.putLong("localStamp", localStamp);
                Prefs.putLong("serverTime", serverTime);
            } catch (Throwable ignored) {
            }
        }
        NetworkApi.ResponseCallback responseCallback = callback;
        int code = response.code;
        String body = response.body.string();
        HeaderList headers = response.headers;
        Objects.requireNonNull(headers);
        // Headers are grouped by lower-cased name; the map is not used further.
        Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
        TreeMap<String, List<String>> map = new TreeMap<>(comparator);
        // namesAndValues alternates names and values, so 6 entries mean 3 headers.
        int count = headers.namesAndValues.length / 2;
        for (int index = 0; index < count; index++) {
            String name = headers.name(index);
            String lowerName = HttpUtil.lowercase(name);
            List<String> list = map.get(lowerName);
            if (list == null) {
                list = new ArrayList<>(2);
                map.put(lowerName, list);
            }
            list.add(headers.value(index));
        }
        NetworkApi.ApiResult result = new NetworkApi.ApiResult(code, body);
        // Exceptions from handling are swallowed so they do not reach the HTTP client's callback.
        if (responseCallback != null) {
            try {
                ((ResponseHandler) responseCallback).handleResponse(result);
            } catch (Throwable ignored) {
            }
        }
    }
}
