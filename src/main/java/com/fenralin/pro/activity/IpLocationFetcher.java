package com.fenralin.pro.activity;

import db.e_2;

import g4.yu;

import g9.k_2;
import g9.l_2;

import app.network.NetworkApi;

import app.vpn.ServerStrings;

import java.io.IOException;

import org.json.JSONObject;

import za.c_2;
import za.s;
import za.u_2;
import za.w_2;
import za.x_2;

import lb.f_2;

/**
 * Fetches the public IP's location from ip-api.com as JSON, emits one ServerStrings, then
 * completes.
 */
public final class IpLocationFetcher implements l_2<ServerStrings> {
    @Override
    public final void a(k_2<ServerStrings> emitter) {
        try {
            Throwable th;
            ServerStrings server = new ServerStrings();
            s client = NetworkApi.httpClient;

            // An empty cache policy removes the Cache-Control header
            u_2.a_2 builder = new u_2.a_2();
            String cacheControl = c_2.o.toString();
            if (cacheControl.length() == 0) {
                builder.c.c("Cache-Control");
            } else {
                builder.a("Cache-Control", cacheControl);
            }
            builder.c("http://ip-api.com/json");
            u_2 request = new u_2(builder);

            w_2 response = new e_2(client, request, false).f();
            // On an unsuccessful response or a missing body, the ServerStrings is emitted with
            // none of its fields set from the response.
            if (response.G && response.y != null) {
                x_2 responseBody = response.y;
                long contentLength = responseBody.a();
                // A byte array holds at most Integer.MAX_VALUE (2147483647) bytes, so a larger
                // declared length is rejected below.
                if (contentLength <= 2147483647L) {
                    f_2 source = responseBody.c();
                    byte[] bytes = null;
                    th = null;
                    try {
                        bytes = source.v();
                    } catch (Throwable readError) {
                        th = readError;
                    }
                    // A close failure is thrown only if the read succeeded. Otherwise both
                    // throwables go to h7.c_2.c and the read error is thrown.
                    if (source != null) {
                        try {
                            source.close();
                        } catch (Throwable th2) {
                            if (th == null) {
                                th = th2;
                            } else {
                                h7.c_2.c(th, th2);
                            }
                        }
                    }
                    if (th != null) {
                        throw th;
                    }
                    yu.d(bytes);
                    int length = bytes.length;
                    // -1 means no length was declared, so only a declared length is compared with
                    // the bytes read.
                    if (contentLength != -1) {
                        if (contentLength != ((long) length)) {
                            throw new IOException("Content-Length (" + contentLength + ") and stream length (" + length + ") disagree");
                        }
                    }
                    JSONObject jSONObject = new JSONObject(new String(bytes));
                    // optString gives "" for a missing key, so absent fields become empty strings,
                    // not null. "query" holds the IP.
                    server.countryCode = jSONObject.optString("countryCode");
                    server.region = jSONObject.optString("regionName");
                    server.ip = jSONObject.optString("query");
                    jSONObject.optString("org");
                    server.latitude = jSONObject.optString("lat");
                    server.longitude = jSONObject.optString("lon");
                    server.city = jSONObject.optString("city");
                    jSONObject.optString("zip");
                } else {
                    throw new IOException("Cannot buffer entire body for content length: " + contentLength);
                }
            }

            // Emits exactly once, then signals completion.
            o9.c_2.a_2<ServerStrings> createEmitter = (o9.c_2.a_2) emitter;
            createEmitter.a(server);
            createEmitter.c();
        } catch (Throwable undeclared) {
            // Lets checked exceptions such as IOException and JSONException leave a() without a
            // throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
