/*
 * Collects a snapshot of device, app, network, SIM, locale and VPN state into public fields and
 * serializes it as JSON with single-letter keys. populate must run first. toJson reads the fields
 * as set, except the timezone offset, which it computes at serialization time. ApiClient builds
 * one per request, fills it with its session values and encrypts the output of toJsonString.
 */
package com.fenralin.networklib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    public int platform;
    public String osVersion;
    public int sdkVersion;
    public String packageName;
    public String androidId;
    public String appKey;
    public String manufacturer;
    public String model;
    public String product;
    public String networkType;
    public int mcc;
    public int mnc;
    public String simOperator;
    public int vpnStatus;
    public String language;
    public String imei;
    public long timestamp;
    public String installer;
    public int bizId;
    public String sessionToken;
    public String channel;
    public int clientVersion;

    /**
     * Current UTC offset in seconds, including daylight saving; for example, UTC+5:30 gives
     * 19800000 ms / 1000 = 19800.
     */
    public int getTimezoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        java.util.Calendar cal = GregorianCalendar.getInstance(tz);
        int offsetInMillis = tz.getOffset(cal.getTimeInMillis());
        return offsetInMillis / 1000;
    }

    /**
     * True when any interface that is up and has at least one address is named tun0 or ppp0;
     * errors and a null enumeration give false.
     */
    public boolean isVpnActive() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return false;
            }


            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                if (!networkInterface.isUp() || networkInterface.getInterfaceAddresses().size() == 0) {
                    continue;
                }

                if ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName())) {
                    return true;
                }
            }
        } catch (Throwable e) {

        }

        return false;
    }

    /**
     * Sets every field. Null appKey, channel and sessionToken become empty strings. The
     * TelephonyManager is dereferenced without a null check.
     */
    public void populate(final Context context, int bizId, String appKey, String sessionToken, String channel, boolean vpnActive, int clientVersion, long timestamp) {
        PackageManager pm = context.getPackageManager();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        this.platform = 1;
        this.packageName = context.getPackageName();
        this.osVersion = Build.VERSION.RELEASE;
        this.sdkVersion = Build.VERSION.SDK_INT;
        this.androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.product = Build.PRODUCT;
        this.appKey = appKey != null ? appKey : "";
        this.timestamp = timestamp;
        this.channel = channel != null ? channel : "";
        this.bizId = bizId;

        String networkOperator = telephonyManager.getNetworkOperator();
        // The first three digits are the MCC and the rest the MNC. For example, "310260" gives 310
        // and 260; "310" alone gives an MNC of 0.
        if (networkOperator != null && networkOperator.length() >= 3) {
            // Non-digit operator text makes parseInt throw NumberFormatException out of populate.
            mcc = Integer.parseInt(networkOperator.substring(0, 3));
            mnc = networkOperator.length() > 3 ? Integer.parseInt(networkOperator.substring(3)) : 0;
        } else {
            mcc = 0;
            mnc = 0;
        }


        //networkType
        String connType = "UNKNOWN";
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without ACCESS_NETWORK_STATE the type stays "UNKNOWN". With it, "NULL" means no active
        // network, and any type other than mobile or wifi becomes "OTHER".
        if (pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        connType = "MOBILE";
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        connType = "WIFI";
                        break;
                    default:
                        connType = "OTHER";
                        break;
                }
            } else {
                connType = "NULL";
            }
        }
        networkType = connType;

        if (pm.checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            // Read only when READ_PHONE_STATE is granted; otherwise an empty string is stored.
            imei = util.ImeiHelper.getImei(context);
        } else {
            imei = "";
        }

        //simOperator
        simOperator = "NOTREADY";
        // Stays "NOTREADY" unless the SIM reports the ready state.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            simOperator = telephonyManager.getSimOperatorName();
        }

        //vpnStatus
        if (!isVpnActive()) {
            // 0 when isVpnActive finds no tunnel; when it does find one, 2 if the caller's
            // vpnActive flag is also true, else 1.
            vpnStatus = 0;
        } else {
            vpnStatus = vpnActive ? 2 : 1;
        }

        language = Locale.getDefault().getLanguage();
        // getInstallerPackageName returns null when no installer is recorded.
        installer = pm.getInstallerPackageName(context.getPackageName());
        this.sessionToken = sessionToken != null ? sessionToken : "";
        this.clientVersion = clientVersion;
    }

    public String toJsonString() {
        JSONObject object = toJson();

        return object.toString();
    }

    /**
     * Keys "a" to "v" follow the field order, and "o" is computed at call time. Putting a null
     * string removes that key, so a null installer, androidId or similar is simply absent. A
     * JSONException leaves a partially filled object.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("a", this.platform);
            object.put("b", this.osVersion);
            object.put("c", this.sdkVersion);
            object.put("d", this.packageName);
            object.put("e", this.androidId);
            object.put("f", this.appKey);
            object.put("g", this.manufacturer);
            object.put("h", this.model);
            object.put("i", this.product);
            object.put("j", this.networkType);
            object.put("k", this.mcc);
            object.put("l", this.mnc);
            object.put("m", this.simOperator);
            object.put("n", this.vpnStatus);
            object.put("o", this.getTimezoneOffset());
            object.put("p", this.language);
            object.put("q", this.timestamp);
            object.put("r", this.installer);
            object.put("s", this.bizId);
            object.put("t", this.channel);
            object.put("u", this.sessionToken);
            object.put("v", this.clientVersion);
        } catch (JSONException e) {

        }
        return object;
    }
}
