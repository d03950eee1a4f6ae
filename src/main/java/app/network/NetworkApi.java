/*
 * Sends encrypted POST requests to a single API endpoint and keeps an estimate of the server
 * clock. init must run first. It builds the shared OkHttp client, stores the app key, secret,
 * channel and version, and restores the saved clock pair from Prefs. sendRequest gathers device
 * and network details into a DeviceInfo and encrypts them, and separately the request body, with
 * one nonce, method and timestamp. It then enqueues the call with an HttpCallback around a
 * ResponseHandler. Every error reaches the ApiListener through notifyError or a guarded onError
 * call, so a throwing listener never breaks the caller.
 */
package app.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Pair;

import app.vpn.EmptyCallback;

import com.fenralin.networklib.DeviceInfo;

import com.fenralin.lib.NativeApi;
import com.fenralin.networklib.EncryptUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.Prefs;

public final class NetworkApi {
    /**
     * Read once from native code when the class loads. It is field a of every request envelope and
     * an input to every encrypt and decrypt call.
     */
    public static final int appId = NativeApi.getAppId();
    public static String appKey;
    public static String appSecret;
    public static OkHttpClient httpClient = null;
    public static long localStamp;
    /**
     * Stays 0 until init runs. It is field b of each envelope and is passed to every encrypt and
     * decrypt call.
     */
    public static int protocolVersion = 0;
    public static long serverTime;

    /**
     * Cast to EmptyCallback and null-checked before any Prefs access, so init and sendRequest
     * throw unless it is a non-null EmptyCallback.
     */
    public static StorageProvider storage;

    public static String channel;
    public static int versionCode;

    /**
     * Marker type for whatever receives an ApiResult. HttpCallback casts it to ResponseHandler.
     */
    public interface ResponseCallback {
    }

    public interface StorageProvider {
    }

    /**
     * Holds the HTTP status and raw body text of one response as they pass from HttpCallback to
     * ResponseHandler.
     */
    public static final class ApiResult {
        public int code;
        public String body;

        public ApiResult(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    /**
     * A null listener means nothing is reported, and an exception thrown by onError is dropped so
     * it cannot reach the network callback.
     */
    public static void notifyError(ApiListener apiListener, ApiResult apiResult, int code, String message, Throwable error) {
        if (apiListener != null) {
            try {
                apiListener.onError(code, message, error);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Serialises the DeviceInfo into JSON under one-letter keys and adds the default time zone's
     * current UTC offset in seconds under key o. For example, a zone at UTC+2 gives o = 7200. The
     * text is then encrypted with the app id, protocol version, nonce, the method as a decimal
     * string, and the timestamp. These are the same inputs used for the request body.
     */
    public static String buildEncryptedPayload(int method, String nonce, long timestamp, DeviceInfo payload) {
        JSONObject json = new JSONObject();
        try {
            json.put("a", payload.platform);
            json.put("b", payload.osVersion);
            json.put("c", payload.sdkVersion);
            json.put("d", payload.packageName);
            json.put("e", payload.androidId);
            json.put("f", payload.appKey);
            json.put("g", payload.manufacturer);
            json.put("h", payload.model);
            json.put("i", payload.product);
            json.put("j", payload.networkType);
            json.put("k", payload.mcc);
            json.put("l", payload.mnc);
            json.put("m", payload.simOperator);
            json.put("n", payload.vpnStatus);
            TimeZone timeZone = TimeZone.getDefault();
            json.put("o", timeZone.getOffset(Calendar.getInstance(timeZone).getTimeInMillis()) / 1000);
            json.put("p", payload.language);
            json.put("q", payload.timestamp);
            json.put("r", payload.installer);
            json.put("s", payload.bizId);
            json.put("t", payload.channel);
            json.put("u", payload.sessionToken);
            json.put("v", payload.clientVersion);
        } catch (JSONException ignored) {
        }
        return EncryptUtil.encrypt(appId, protocolVersion, nonce, method + "", timestamp, json.toString());
    }

    /**
     * Estimates server seconds by adding the saved offset (serverTime minus localStamp) to local
     * seconds. For example, a stamp of 1000 and a server time of 1060 give an offset of 60, so a
     * later local 1200 returns 1260. When either saved value is negative, such as the -1 default
     * with nothing stored, plain local seconds are returned.
     */
    public static long currentServerTime() {
        long stamp = localStamp;
        if (stamp >= 0 && serverTime >= 0) {
            return (System.currentTimeMillis() / 1000) + (serverTime - stamp);
        }
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Must run before sendRequest, because it sets the client, credentials, channel, version and
     * protocol version that sendRequest reads. Each saved clock value defaults to -1 when absent,
     * which makes currentServerTime fall back to the local clock.
     */
    public static void init(String appKey, String appSecret, String channel, int versionCode, StorageProvider storageProvider) {
        storage = storageProvider;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write each time out after 10 seconds.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.hostnameVerifier(new CheckedHostnameVerifier());

        httpClient = builder.build();
        // This fixed value is sent as field b and fed to every encrypt and decrypt call.
        protocolVersion = 23051701;
        NetworkApi.appKey = appKey;
        NetworkApi.appSecret = appSecret;
        NetworkApi.channel = channel;
        Objects.requireNonNull((EmptyCallback) storage);
        long savedServerTime = Prefs.getLong("serverTime", -1L);
        // The Pair only groups the two stored longs before they are unpacked into the static
        // fields.
        Pair pair = new Pair(Prefs.getLong("localStamp", -1L), savedServerTime);
        localStamp = ((Long) pair.first).longValue();
        serverTime = ((Long) pair.second).longValue();

        NetworkApi.versionCode = versionCode;
    }

    /**
     * Builds and enqueues one API call and returns at once; the result reaches apiListener later,
     * from OkHttp's asynchronous callback. category becomes bizId. vpnConnected only matters when
     * a tunnel interface is found.
     */
    public static void sendRequest(Context context, int category, boolean vpnConnected, ApiRequest apiRequest, ApiListener apiListener) {
        String networkType;
        String body;
        DeviceInfo payload = new DeviceInfo();
        String key = appKey;
        String secret = appSecret;
        String channelName = channel;
        int version = versionCode;
        Objects.requireNonNull((EmptyCallback) storage);
        // On the first request ever, the current time in milliseconds is stored as first_active.
        // Every later request reuses that value as the payload timestamp.
        long firstActive = Prefs.getLong("first_active", -1L);
        if (firstActive < 0) {
            firstActive = System.currentTimeMillis();
            Prefs.putLong("first_active", firstActive);
        }
        int vpnState = 1;
        payload.platform = 1;
        // A missing key, channel or secret becomes an empty string, because putting null into a
        // JSONObject would drop the key.
        if (key == null) {
            key = "";
        }
        payload.appKey = key;
        if (channelName == null) {
            channelName = "";
        }
        payload.channel = channelName;
        payload.bizId = category;
        payload.timestamp = firstActive;
        PackageManager packageManager = context.getPackageManager();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        // android_id can come back null, and in that case key e is simply absent from the payload
        // JSON.
        String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        payload.packageName = context.getPackageName();
        payload.osVersion = Build.VERSION.RELEASE;
        payload.sdkVersion = Build.VERSION.SDK_INT;
        payload.androidId = androidId;
        payload.manufacturer = Build.MANUFACTURER;
        payload.model = Build.MODEL;
        payload.product = Build.PRODUCT;
        String networkOperator = telephonyManager.getNetworkOperator();
        // The operator string is the 3-digit MCC followed by the MNC; for example, 310260 gives
        // mcc 310 and mnc 260; "310" alone gives mnc 0. Shorter strings set both to 0.
        if (networkOperator != null && networkOperator.length() >= 3) {
            payload.mcc = Integer.parseInt(networkOperator.substring(0, 3));
            payload.mnc = networkOperator.length() > 3 ? Integer.parseInt(networkOperator.substring(3)) : 0;
        } else {
            payload.mnc = 0;
            payload.mcc = 0;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // Without the permission the type is UNKNOWN, and with no active network it is NULL.
        if (packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                int type = activeNetworkInfo.getType();
                // Any type other than mobile and Wi-Fi is OTHER.
                networkType = type != ConnectivityManager.TYPE_MOBILE ? type != ConnectivityManager.TYPE_WIFI ? "OTHER" : "WIFI" : "MOBILE";
            } else {
                networkType = "NULL";
            }
        } else {
            networkType = "UNKNOWN";
        }
        payload.networkType = networkType;
        if (packageManager.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED && context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager phoneManager = (TelephonyManager) context.getSystemService("phone");
            try {
                String deviceId = (String) Class.forName(phoneManager.getClass().getName()).getMethod("getDeviceId").invoke(phoneManager);
            } catch (Exception ignored) {
            }
        }
        // In any state but ready, NOTREADY is sent instead of the operator name.
        payload.simOperator = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY ? telephonyManager.getSimOperatorName() : "NOTREADY";
        // An interface named tun0 or ppp0 that is up and has addresses counts as an active tunnel.
        boolean tunnelUp = false;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                Iterator it = Collections.list(networkInterfaces).iterator();
                while (true) {
                    if (it.hasNext()) {
                        NetworkInterface networkInterface = (NetworkInterface) it.next();
                        if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0) {
                            if ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName())) {
                                tunnelUp = true;
                                break;
                            }
                        } else {
                            tunnelUp = false;
                        }
                    } else {
                        break;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // vpnStatus is 0 with no tunnel, 2 with a tunnel while the caller reports the VPN as
        // connected, and 1 with a tunnel otherwise.
        if (!tunnelUp) {
            vpnState = 0;
        } else if (vpnConnected) {
            vpnState = 2;
        }
        payload.vpnStatus = vpnState;
        payload.language = Locale.getDefault().getLanguage();
        // The installer name can be null, which leaves key r out of the payload.
        payload.installer = packageManager.getInstallerPackageName(context.getPackageName());
        if (secret == null) {
            secret = "";
        }
        payload.sessionToken = secret;
        payload.clientVersion = version;
        // One random 40-character nonce is shared by the payload encryption and the body
        // encryption. ResponseHandler also uses it as requestId to decrypt the reply.
        String nonce = EncryptUtil.randomString(40);
        // Server-adjusted seconds, so the value is stored in the envelope and reused for
        // decryption.
        long timestamp = currentServerTime();
        int method = apiRequest.getMethod();
        String requestBody = apiRequest.toBody();
        String encryptedPayload = buildEncryptedPayload(method, nonce, timestamp, payload);
        // A null or empty encryption result stops the request before any network call. Error -99
        // goes straight to the listener, and any exception it throws, including one from a null
        // listener, is ignored.
        if (encryptedPayload == null || encryptedPayload.isEmpty()) {
            try {
                apiListener.onError(-99, "field f is empty", null);
            } catch (Throwable ignored) {
            }
            return;
        }
        // Under keys a to g, the envelope carries the app id, protocol version, nonce, timestamp,
        // method, the encrypted device payload and the encrypted request body.
        JSONObject json = new JSONObject();
        try {
            json.put("a", appId);
            json.put("b", protocolVersion);
            json.put("c", nonce);
            json.put("d", timestamp);
            json.put("e", method);
            json.put("f", buildEncryptedPayload(method, nonce, timestamp, payload));
            json.put("g", EncryptUtil.encrypt(appId, protocolVersion, nonce, method + "", timestamp, requestBody));
            body = json.toString();
        } catch (JSONException ignored) {
            body = "";
        }
        ResponseHandler responseHandler = new ResponseHandler(apiListener, nonce, method, timestamp, apiRequest);
        try {
            // If the media type cannot be parsed, null is used and the body is sent without a
            // content type.
            MediaType contentType = null;
            try {
                contentType = MediaType.get("text/html");
            } catch (IllegalArgumentException ignored) {
            }
            RequestBody requestPayload = RequestBody.create(contentType, body);
            Request.Builder builder = new Request.Builder();
            // A system property can override the endpoint; otherwise the built-in URL is used.
            builder.url(System.getProperty("fenralin.url.api", "https://api.service.example/rest/api"));
            builder.method("POST", requestPayload);
            // Any exception while building or enqueuing the call is reported to the listener as
            // error -2, together with the exception and its message.
            httpClient.newCall(builder.build()).enqueue(new HttpCallback(responseHandler));
        } catch (Throwable error) {
            try {
                notifyError(responseHandler.listener, null, -2, error.getMessage(), error);
            } catch (Throwable ignored) {
            }
        }
    }
}
