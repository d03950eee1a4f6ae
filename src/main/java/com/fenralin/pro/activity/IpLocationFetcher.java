/*
 * Fetches the requesting address and its place with one blocking HTTP GET, parses the JSON reply
 * into a ServerStrings, emits it once and then completes. The work runs on the subscribing thread;
 * LocationActivity subscribes on Schedulers.io(), which keeps execute() off the main thread. A
 * response that is not successful, or has no body, still emits the ServerStrings as constructed.
 * Other failures leave through sneakyThrow, and RxJava's create() passes the non-fatal ones to
 * onError.
 */
package com.fenralin.pro.activity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.network.NetworkApi;

import app.vpn.ServerStrings;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public final class IpLocationFetcher implements ObservableOnSubscribe<ServerStrings> {
    @Override
    public final void subscribe(ObservableEmitter<ServerStrings> emitter) {
        try {
            Throwable failure;
            ServerStrings location = new ServerStrings();
            OkHttpClient client = NetworkApi.httpClient;

            // An empty cache policy removes the Cache-Control header
            Request.Builder builder = new Request.Builder();
            // FORCE_NETWORK renders as a non-empty directive, so the header branch runs and the
            // request asks for a fresh network reply rather than a cached one.
            String cacheControl = CacheControl.FORCE_NETWORK.toString();
            if (cacheControl.length() == 0) {
                builder.removeHeader("Cache-Control");
            } else {
                builder.header("Cache-Control", cacheControl);
            }
            // The fenralin.url.ip_lookup system property can override the lookup address; without
            // it, the default JSON endpoint is used.
            builder.url(System.getProperty("fenralin.url.ip_lookup", "http://ip-api.com/json"));
            Request request = builder.build();

            Response response = client.newCall(request).execute();
            // A status outside 200 to 299 skips parsing entirely and falls through to emit the
            // untouched ServerStrings.
            if (response.isSuccessful() && response.body() != null) {
                ResponseBody responseBody = response.body();
                long contentLength = responseBody.contentLength();
                // contentLength() returns -1 when the length is unknown, and -1 passes this check,
                // so only a declared length above Integer.MAX_VALUE is rejected before
                // readByteArray buffers the body.
                if (contentLength <= Integer.MAX_VALUE) {
                    BufferedSource source = responseBody.source();
                    byte[] bytes = null;
                    failure = null;
                    try {
                        bytes = source.readByteArray();
                    } catch (Throwable readError) {
                        failure = readError;
                    }
                    // A close failure is thrown only if the read succeeded. Otherwise both
                    // throwables go to addSuppressed and the read error is thrown.
                    if (source != null) {
                        try {
                            source.close();
                        } catch (Throwable closeError) {
                            if (failure == null) {
                                failure = closeError;
                            } else {
                                failure.addSuppressed(closeError);
                            }
                        }
                    }
                    if (failure != null) {
                        throw failure;
                    }
                    Objects.requireNonNull(bytes);
                    int length = bytes.length;
                    // The lengths are compared only when one was declared. A header of 512 with
                    // 500 bytes read throws, while -1 skips the check.
                    if (contentLength != -1) {
                        if (contentLength != length) {
                            throw new IOException("Content-Length (" + contentLength + ") and stream length (" + length + ") disagree");
                        }
                    }
                    JSONObject json = new JSONObject(new String(bytes));
                    // optString returns an empty string for a missing key, so absent fields become
                    // "" rather than null, and numeric lat and lon come back as their text form.
                    location.countryCode = json.optString("countryCode");
                    location.region = json.optString("regionName");
                    location.ip = json.optString("query");
                    json.optString("org");
                    location.latitude = json.optString("lat");
                    location.longitude = json.optString("lon");
                    location.city = json.optString("city");
                    json.optString("zip");
                } else {
                    throw new IOException("Cannot buffer entire body for content length: " + contentLength);
                }
            }

            emitter.onNext(location);
            emitter.onComplete();
        } catch (Throwable undeclared) {
            // Lets checked exceptions such as IOException and JSONException leave subscribe() without a
            // throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so any throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
