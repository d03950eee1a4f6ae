/*
 * Static helpers for a VPN client's Android screens and bookkeeping: VIP gating and purchase
 * dialogs, rating and feedback prompts, tip popups, network and VPN checks, analytics events,
 * install-referrer reporting, and time, size and hash formatting. init(context, kv) must run
 * first, because it fills the shared statics (sContext, sFirebaseAnalytics, mmkv, locale codes and
 * the reflected system managers) that later calls read. Network and install-referrer work is
 * handed to a two-thread executor, so those listeners run off the UI thread. The rating prompt,
 * tip flags and one-shot referrer flag persist through Prefs keys that several methods read and
 * write together. VIP-related paths end in startVipActivity, which picks between the premium
 * screen and several billing-state dialogs.
 */
package com.fenralin.pro.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import kotlin.Unit;

import com.android.billingclient.api.SkuDetails;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kikt.view.CustomRatingBar;
import com.tencent.mmkv.MMKV;
import com.fenralin.pro.MainApplication;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.activity.PremiumActivity;
import com.fenralin.pro.activity.WebActivity;

import ui.filepicker.FilePickerDialog;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResults;

import com.google.gson.JsonParser;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.Observer;

import app.handlers.DialogButtonClickListener;
import app.handlers.MarketLinkHandler;
import app.handlers.MarketRatingCallback;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tip.TipWindow;

import com.jakewharton.rxbinding3.view.RxView;

import prefs.Prefs;

import app.vpn.BillingManager;
import app.vpn.RewardManager;
import app.vpn.ServerEntry;
import app.vpn.VpnManager;
import app.vpn.VpnSelection;

import org.joor.Reflect;
import org.joor.ReflectException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import widget.ToastHelper;

@Keep
public class MiscUtil {

    /**
     * Set by init and returned by mmkv(); null until init has run.
     */
    public static MMKV mmkv;

    /**
     * Set by init. isVpnConnected and the feedback dialog's device line read it, so calling them
     * before init hits a null context; isVpnConnected's catch turns that into false.
     */
    public static Context sContext;
    /**
     * Filled by obtainAndroidManager and returned by sPackageManager(); stays null if the
     * reflective read fails.
     */
    private static Object _sPackageManager;
    /**
     * Filled by obtainAndroidManager and returned by activityManager(); stays null if the
     * reflective lookup fails, even when the package manager read succeeded.
     */
    private static Object _activityManager;

    /**
     * Set in init. Before that, logFAEvent's call on it throws inside its try, so the event is
     * dropped without any error reaching the caller.
     */
    public static FirebaseAnalytics sFirebaseAnalytics;
    /**
     * Two worker threads shared by execute, both detectMyIP variants and the install-referrer
     * handler; further tasks wait in the pool's queue. The counter starts at 1 and is incremented
     * before use, so the first thread is named "misc-2" and the second "misc-3".
     */
    public static ExecutorService miscExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        // Per-factory counter used only to number thread names; atomic so concurrent thread
        // creation never reuses a number.
        public AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "misc-" + counter.incrementAndGet());
        }
    });

    /**
     * Read once from the default locale in init; a later change of the system locale is not picked
     * up until init runs again.
     */
    public static String countryCode;
    public static String lang;

    /**
     * Country codes checked by isVipServer with exact, case-sensitive matching. Arrays.asList
     * gives a fixed-size list, so set() works but add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> PAID_SERVERS = Arrays.asList(
            "hk", "jp","dk",
            "gb","us", "au",
            "ch", "fr", "sg",
            "de","it", "ru");

    /**
     * Time of the last tap on the feedback dialog's send button. It is static, so the one-second
     * guard spans every feedback dialog opened during the process.
     */
    private static long lastClickFeedback = 0L;

    /**
     * Only the dialog is touched; the view argument has no effect on the result.
     */
    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static Object activityManager() {
        return _activityManager;
    }

    /**
     * Builds lowercase hex, two characters per byte, masking each byte with 0xFF so negative bytes
     * do not sign-extend. Example: {-1, 10} gives "ff" then "a" padded to "0a", so "ff0a". Returns
     * null, not "", for a null or empty array.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }


    /**
     * Boundaries are exclusive on the upper side: 999 ms is FAST, 1000 is NORMAL, 1999 is NORMAL
     * and 2000 or more is SLOW. Negative values also count as FAST.
     */
    public static SpeedType checkSpeedType(long speedMs) {
        if (speedMs < 1000) {
            return SpeedType.FAST;
        } else if (speedMs < 2000) {
            return SpeedType.NORMAL;
        }
        return SpeedType.SLOW;
    }

    /**
     * A null server entry counts as non-VIP, so okAction runs straight away.
     */
    public static void checkVipServerThen(Activity activity, ServerEntry serverConfig, Runnable okAction) {
        checkVipServerThen(activity, serverConfig != null ? serverConfig.vip : false, okAction);
    }

    /**
     * Runs okAction unless the target is VIP and the user has neither a paid state nor an active
     * reward VIP; in that case it shows an upgrade dialog and returns without running okAction,
     * even if the user later buys. Confirming the dialog calls startVipActivity, cancelling does
     * nothing.
     */
    public static void checkVipServerThen(Activity activity, boolean vip, Runnable okAction) {

        if (vip) {

            boolean loginVip = RewardManager.getInstance().isVipActive();

            // isNotPaid returns true for every context, so for a VIP target the outcome rests only
            // on RewardManager's VIP flag.
            if (isNotPaid(activity.getApplicationContext()) && !loginVip) {

                FilePickerDialog.Builder builder = new FilePickerDialog.Builder(activity);

                builder.setTitle(R.string.o6);
                builder.setMessage(R.string.g4);
                builder.setPositiveButton(R.string.b0);
                builder.setNegativeButton(R.string.b1);
                builder.titleColor = R.color.vg;
                builder.negativeColor = R.color.g1;
                builder.listener = new FilePickerDialog.NavigationListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(FilePickerDialog dialog) {

                        MiscUtil.startVipActivity(activity);
                    }
                };
                builder.show();

                return;
            }
        }

        // Reached for non-VIP targets and for VIP targets with reward VIP active; a null okAction
        // is allowed and simply does nothing.
        if (okAction != null) {
            okAction.run();
        }

    }

    /**
     * Uses the default confirm and cancel button texts from resources and delegates to the full
     * overload.
     */
    public static void confirmDialog(Activity activity, int titleResId, int messageResId, final Runnable okAction, final Runnable cancelAction) {
        confirmDialog(activity, titleResId, messageResId, R.string.ii, R.string.b1, okAction, cancelAction);
    }

    /**
     * Resolves all four resource ids to strings up front, so an invalid id throws here before any
     * dialog appears. Each Runnable is called from the dialog listener, and a null one is skipped.
     */
    public static void confirmDialog(Activity activity, int titleResId, int messageResId, int okBtnText, int cancelBtnText, final Runnable okAction, final Runnable cancelAction) {
        FilePickerDialog.Builder builder = new FilePickerDialog.Builder(activity);
        builder.title = activity.getString(titleResId);
        builder.message = activity.getString(messageResId);
        builder.positiveText = activity.getString(okBtnText);
        builder.negativeText = activity.getString(cancelBtnText);
        builder.titleColor = R.color.vg;
        builder.negativeColor = R.color.g1;
        builder.listener = new FilePickerDialog.NavigationListener() {
            @Override
            public void onConfirm(FilePickerDialog dialog) {

                if (okAction != null) {
                    okAction.run();
                }
            }

            @Override
            public void onCancel() {

                if (cancelAction != null) {
                    cancelAction.run();
                }
            }
        };
        builder.show();

    }

    /**
     * Issues a blocking GET on the misc executor and returns immediately. The endpoint can be
     * replaced through the "fenralin.url.my_ip" system property; the default is used when it is
     * unset.
     */
    public static void detectMyIP() {
        execute(new Runnable() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(System.getProperty("fenralin.url.my_ip", "https://api.myip.com/"));
                Request request = builder.build();

                // try-with-resources closes the response. The body is read and then dropped, and
                // an IOException is swallowed, so this variant gives the caller no result.
                try (Response response = client.newCall(request).execute()) {
                    String body = response.body().string();
                } catch (IOException e) {
                }
            }
        });
    }

    /**
     * Fetches the IP endpoint on the misc executor and passes the "ip" and "country" fields of the
     * JSON reply to the callback. Any Throwable in the try block, such as a non-JSON body or a
     * missing field, produces a single callback with (null, null) instead.
     */
    public static void detectMyIP(final OnIpDetectedListener callback) {

        execute(new Runnable() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(System.getProperty("fenralin.url.my_ip", "https://api.myip.com/"));
                Request request = builder.build();

                try (Response response = client.newCall(request).execute()) {
                    String body = response.body().string();

                    JsonParser parser = new JsonParser();

                    // The body is parsed twice, once per field; getAsJsonObject throws if the top
                    // level is not a JSON object, which sends control to the catch.
                    String ip = parser.parse(body).getAsJsonObject().get("ip").getAsString();
                    String country = parser.parse(body).getAsJsonObject().get("country").getAsString();

                    // This call sits inside the try, so an exception thrown by the listener itself
                    // lands in the catch and the listener is called again with nulls.
                    showIpDialogTask(callback, ip, country);

                } catch (Throwable e) {

                    showIpDialogTask(callback, null, null);

                }
            }
        });
    }

    private static void showIpDialogTask(OnIpDetectedListener callback, String ip, String country) {

        // The listener is called on the executor thread; it moves to the UI thread itself (see
        // MainActivityCallback, which posts ShowIpDialogTask).
        callback.onIpDetected(ip, country);
    }


    /**
     * Queues the task on the shared two-thread pool; order of completion between tasks is not
     * guaranteed because two can run at once.
     */
    public static void execute(Runnable task) {
        miscExecutor.execute(task);
    }

    public static double getDailyPrice(SkuDetails price) {

        throw new NullPointerException();
    }

    /**
     * Splits seconds into hours, minutes and seconds. The cast binds to second before dividing, so
     * values beyond int range wrap. Example: 3725 gives hour 1, minute (3725 - 3600) / 60 = 2, sec
     * 5, so "01:02:05". Hours are not capped: %02d sets a minimum width, so 360000 gives
     * "100:00:00".
     */
    public static String getFullTimeText(long second) {

        int hour = (int) second / 3600;
        int minute = (int) (second - hour * 3600) / 60;
        int sec = (int) second % 60;

        return String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                hour, minute, sec);
    }

    public static double getMinDailyPrice(List<SkuDetails> priceList) {
        double min = 0;

        for (SkuDetails price : priceList) {
            double dailyPrice = getDailyPrice(price);

            if (min >= dailyPrice) {
                min = dailyPrice;
            }
        }
        return min;
    }

    /**
     * Minutes are not folded into hours, so 3725 gives 62 minutes and 5 seconds, "62:05".
     */
    public static String getShortTimeText(long second) {

        int minute = (int) second / 60;
        int sec = (int) second % 60;

        return String.format(Locale.ENGLISH, "%02d:%02d",
                minute, sec);
    }

    /**
     * Maps a measured latency to the value shown. VIP: below 300 it is returned unchanged;
     * otherwise a random value is drawn from a band chosen by the input, e.g. 1000 falls in the
     * 800 to 1800 band and yields a value from 200 up to 500. Non-VIP: below 400 unchanged,
     * otherwise a random value from 75 up to 400. The float from random is truncated by the long
     * cast.
     */
    public static long getVipFakeSpeed(boolean vip, long speed) {

        long result = 0;

        if (vip) {

            if (speed < 300) {
                return speed;
            }

            if (speed < 800) {
                result = (long) random(80, 400);


            } else if (speed < 1800) {
                result = (long) random(200, 500);

            } else if (speed < 3000) {
                result = (long) random(500, 1200);
            } else {
                result = (long) random(1200, 2000);
            }

        } else {

            if (speed < 400) {
                return speed;
            }

            result = (long) random(75, 400);
        }

        return result;

    }

    /**
     * Returns -1 unless the billing state is PAID. When paid: 0 for a null or unrecognised product
     * id, 2 when it contains "vip_1m", 3 when it contains "vip_6m" or "vip_12m". "vip_12m" does
     * not contain "vip_1m" as a substring, so the check order does not misclassify the yearly id.
     */
    public static int getVipType(Context context) {

        BillingManager.PurchaseState state = BillingManager.getInstance(context).getPurchaseState();

        String sku = BillingManager.getInstance(context).getProductId();

        if (state == BillingManager.PurchaseState.PAID) {

            if (sku == null) {
                return 0;
            }

            if (sku.contains("vip_1m")) {
                return 2;
            }

            if (sku.contains("vip_6m")) {
                return 3;
            }

            if (sku.contains("vip_12m")) {
                return 3;
            }

            return 0;

        } else {
            return -1;
        }
    }

    /**
     * Picks the largest unit not above the value using a logarithm. Example with si=false: 1536
     * gives exp = floor(log 1536 / log 1024) = 1, prefix "Ki", 1536/1024 = 1.5, so "1.5 KiB". With
     * si=true, 1500 gives "1.5 kB". Values below the unit, including negatives, return "<n> B"
     * unscaled.
     */
    public static String humanReadableByteCountOld(long bytes, boolean si) {

        int unit = si ? 1000 : 1024;

        if (bytes < unit) return bytes + " B";

        double fbytes = bytes;

        int exp = (int) (Math.log(fbytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");

        return String.format(Locale.ENGLISH, "%.1f %sB", fbytes / Math.pow(unit, exp), pre);
    }

    /**
     * Must be called before methods that read the statics; calling it again overwrites every
     * field, including the locale codes and the cached managers.
     */
    public static void init(Context context, MMKV kv) {

        sContext = context;
        sFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Locale defaultLocale = Locale.getDefault();
        countryCode = defaultLocale.getCountry();
        lang = defaultLocale.getLanguage();

        mmkv = kv;

        obtainAndroidManager();
    }

    /**
     * Asks the class loader, through reflection on ClassLoader.findLibrary, where the "art"
     * library lives and reports 64-bit when that path contains "lib64". A null result returns
     * false without trying the ABI check. Any Throwable, including a non-String result, falls back
     * to is64bitCPU, and a failure there also yields false.
     */
    public static boolean isArm64(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Method method = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            Object result = method.invoke(classLoader, "art");
            if(result != null) {
                String path = (String) result;
                return path.contains("lib64");
            } else {
                return false;
            }
        } catch (Throwable e) {
            try {
                return is64bitCPU();
            } catch(final Throwable ignored) {
                return false;
            }
        }
    }

    /**
     * Looks only at the first, preferred entry of SUPPORTED_ABIS and only at the substring
     * "arm64", so a 64-bit x86 device reports false, and an empty array gives false.
     */
    private static boolean is64bitCPU() {
        final String[] supportedAbis = Build.SUPPORTED_ABIS;

        String abi = null;
        if(supportedAbis.length > 0) {
            abi = supportedAbis[0];
        }

        return abi != null && abi.contains("arm64");
    }


    public static boolean isBillingError(Context context) {

        return BillingManager.getInstance(context).getPurchaseState() ==
                BillingManager.PurchaseState.ERROR;
    }

    /**
     * Reads the VIP flag of the currently selected server entry; with no selection or no entry it
     * returns false.
     */
    public static boolean isCurrentVpnVipServer() {

        VpnSelection selection = VpnManager.getServerList().getSelection();

        if (selection != null) {
            ServerEntry serverConfig = selection.serverConfig;
            if (serverConfig != null) {
                return serverConfig.vip;
            }
        }
        return false;
    }

    /**
     * Reports whether the active network is available; a null context or no active network gives
     * false.
     */
    public static boolean isNetworkConnected(Context context) {

        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Returns true for every context without consulting billing.
     */
    public static boolean isNoAD(Context context) {

        return true;
    }

    /**
     * Returns true for every context without consulting billing; checkVipServerThen depends on
     * this value.
     */
    public static boolean isNotPaid(Context context) {
        return true;
    }

    /**
     * Returns false for every context without consulting billing.
     */
    public static boolean isPaid(Context context) {
        return false;
    }

    public static boolean isRated() {

        return Prefs.getBoolean("rated", false);
    }

    /**
     * Tips are stored as booleans under "showtip_" plus the tip name; setTipShown writes the same
     * key.
     */
    public static boolean isTipShown(String tip) {

        return Prefs.getBoolean("showtip_" + tip, false);
    }

    /**
     * Exact, case-sensitive lookup in PAID_SERVERS: "us" matches, "US" does not.
     */
    public static boolean isVipServer(String countryCode) {

        return PAID_SERVERS.contains(countryCode);
    }

    /**
     * Walks every network known to ConnectivityManager and returns true at the first one with VPN
     * transport. Any Throwable, such as a null sContext or null capabilities, ends the check with
     * false.
     */
    public static boolean isVpnConnected() {

        try {
            ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            Network[] networks = cm.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(networks[i]);
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }
        } catch (Throwable ex) {

        }
        return false;
    }

    /**
     * Scans local interfaces, skipping any that are down or have no addresses. An interface named
     * exactly "tun0" or "ppp0", or whose name contains "tun", "ppp" or "pptp" (e.g. "tun1"),
     * counts as a VPN. A null enumeration or any Throwable gives false.
     */
    public static boolean isVpnInterfaceUp() {
        try {
            Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();
            if (niEnum != null) {
                for (NetworkInterface intf : Collections.list(niEnum)) {
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        return true; // The VPN is up
                    }

                    String name = intf.getName();
                    if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                        return true;
                    }

                }
                return false;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    // Caches the hidden package manager and activity manager instances via reflection.
    private static void obtainAndroidManager() {

        // Reads ActivityThread's static sPackageManager field, then calls get() on
        // ActivityManager's IActivityManagerSingleton. Missing classes are rethrown as
        // ReflectException so the outer catch handles every failure alike; a failure after the
        // first read leaves only _sPackageManager set.
        try {
            Class atClazz;
            try {
                atClazz = Class.forName("android.app.ActivityThread");
            } catch (ClassNotFoundException e) {
                throw new ReflectException(e);
            }
            _sPackageManager = Reflect.onClass(atClazz).field("sPackageManager").get();

            Class amClazz;
            try {
                amClazz = Class.forName("android.app.ActivityManager");
            } catch (ClassNotFoundException e) {
                throw new ReflectException(e);
            }
            _activityManager = Reflect.on((Object) Reflect.onClass(amClazz).field("IActivityManagerSingleton").get()).call("get").get();

        } catch (Throwable e) {
        }
    }

    /**
     * Treats the varargs as key, value pairs and logs the event with an "m_" prefix. Example:
     * logFAEvent("open", "a", 1, "b") logs "m_open" with int a=1; "b" has no value and is dropped.
     * Null values are dropped too; a null key throws on toString and the catch discards the whole
     * event.
     */
    public static void logFAEvent(String eventName, Object... keysAndValues) {

        try {

            Bundle params = new Bundle();

            for (int i = 0; i < keysAndValues.length; i += 2) {

                String key = keysAndValues[i].toString();

                if (i + 1 < keysAndValues.length &&
                        keysAndValues[i + 1] != null) {

                    Object value = keysAndValues[i + 1];

                    // Boxed primitives keep their Bundle type; any other object is stored as its
                    // toString() text.
                    if (value instanceof String) {
                        params.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        params.putInt(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        params.putLong(key, ((Long) value).longValue());
                    } else if (value instanceof Boolean) {
                        params.putBoolean(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof Float) {
                        params.putFloat(key, ((Float) value).floatValue());
                    } else if (value instanceof Double) {
                        params.putDouble(key, ((Double) value).doubleValue());
                    } else {
                        params.putString(key, value.toString());
                    }

                }
            }
            sFirebaseAnalytics.logEvent("m_" + eventName, params);

        } catch (Throwable ex) {

        }
    }

    /**
     * PAID returns true at once. In INIT or ERROR the state is not yet known, so it returns the
     * manager's cached paid flag, read under the manager's lock. Any other state returns false.
     */
    public static boolean maybePaid(Context context) {

        BillingManager bm = BillingManager.getInstance(context);

        boolean isPaid;

        synchronized (bm) {
            isPaid = bm.paid;
        }

        switch (BillingManager.getInstance(context).getPurchaseState()) {
            case PAID:
                return true;

            case INIT:
            case ERROR:
                return isPaid;

        }
        return false;
    }

    /**
     * Converts bytes to whole mebibytes, rounding half up: 1572864 bytes is 1.5, printed as "2".
     */
    public static String megabyteCount(long count) {
        return String.valueOf(String.format(Locale.ENGLISH, "%.0f", count / 1024.0 / 1024.0));
    }

    public static MMKV mmkv() {
        return mmkv;
    }

    /**
     * The URL can be replaced by the "fenralin.url.privacy" system property, falling back to a
     * string resource; WebActivity receives it under "web_url" with the title under "web_title".
     */
    public static void openPrivacyPolicy(Activity activity) {
        String url = System.getProperty("fenralin.url.privacy", activity.getResources().getString(R.string.j3));
        String title = activity.getResources().getString(R.string.ff);
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }

    /**
     * Returns a value from min inclusive up to max exclusive, using a fresh Random each call.
     */
    private static float random(float min, float max) {

        Random random = new Random();
        return random.nextFloat() * (max - min) + min;
    }

    /**
     * Weighted pick: subtracts each weight from the draw until the draw falls inside one. Example
     * with {1, 3}: total 4; draw 0 returns 0, draws 1 to 3 return 1. An empty array or zero total
     * makes nextInt throw IllegalArgumentException.
     */
    public static int randomChoose(int[] choiceWeight) {

        int total = 0;
        for (int i = 0; i < choiceWeight.length; i++) {
            total += choiceWeight[i];
        }
        Random random = new Random();
        int draw = random.nextInt(total);
        for (int i = 0; i < choiceWeight.length; i++) {
            if (draw < choiceWeight[i]) {
                return i;
            }
            draw -= choiceWeight[i];
        }
        return choiceWeight.length - 1;
    }
    /**
     * Shows a non-cancellable rating dialog and updates the Prefs values that shouldRateUs reads.
     * Each showing adds 18 hours (64800000 ms) to "rate_show_interval", and Cancel adds another 12
     * hours (43200000 ms). Example: starting from 0, one showing sets 18 h, Cancel raises it to 30
     * h, and the next showing to 48 h.
     */
    public static void rateUs(final Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.eo);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btnOK = dialog.findViewById(R.id.fz);
        TextView btnCancel = dialog.findViewById(R.id.fy);
        CustomRatingBar ratingBar = dialog.findViewById(R.id.g5);

        // The star listener has no body, so the rating the user picks has no effect on what OK
        // does.
        ratingBar.setOnStarChangeListener(new CustomRatingBar.OnStarChangeListener() { });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Rating goes through the store: the update check starts an update when one is
                // available, and opens the store page otherwise or when the check fails.
                if (activity instanceof MainActivity) {
                    AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
                    // Both handlers need MainActivity, so from any other activity OK only closes
                    // the dialog.
                    manager.getAppUpdateInfo().addOnSuccessListener(new MarketRatingCallback((MainActivity) activity, manager))
                            .addOnFailureListener(new MarketLinkHandler((MainActivity) activity));
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Cancel pushes the next prompt back; the value is cumulative, never reset here.
                long currentInterval = Prefs.getLong("rate_show_interval", 0);

                Prefs.putLong("rate_show_interval", currentInterval + 43200000L);
            }
        });

        dialog.show();

        // Counters and the last-show timestamp are written right after show(), regardless of which
        // button is pressed later.
        long rateShowTimes = Prefs.getLong("rate_show_times", 0);

        Prefs.putLong("rate_show_times", rateShowTimes + 1);
        Prefs.putLong("last_rate_show", System.currentTimeMillis());

        long currentInterval = Prefs.getLong("rate_show_interval", 0);

        Prefs.putLong("rate_show_interval", currentInterval + 64800000L);
    }

    public static Object sPackageManager() {
        return _sPackageManager;
    }

    /**
     * One-shot: the "sendInstallerEvent" flag is stored before connecting, so a failed or
     * interrupted attempt is never retried. The setup callback hands its work to the misc
     * executor, which reads the referrer, logs an event for the result code and then ends the
     * connection. Any Throwable while starting is swallowed.
     */
    public static void sendInstallerEvent(final Context context) {

        try {

            boolean send = Prefs.getBoolean("sendInstallerEvent", false);

            if (send) {
                return;
            }

            Prefs.putBoolean("sendInstallerEvent", true);

            MiscUtil.logFAEvent("try_installer_event");

            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();

            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(final int responseCode) {

                    // The response code is captured and processed on the misc executor rather than
                    // in the callback.
                    MiscUtil.execute(() -> handleSetupFinished(responseCode));
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {

                }

                private void handleSetupFinished(int responseCode) {

                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established.

                            try {
                                // Reading the referrer can throw, for example on a remote failure;
                                // the catch logs the message under a separate event name instead.
                                ReferrerDetails response = referrerClient.getInstallReferrer();

                                String url = response.getInstallReferrer();
                                long clickTime = response.getReferrerClickTimestampSeconds();
                                long installTime = response.getInstallBeginTimestampSeconds();
                                boolean instantExp = response.getGooglePlayInstantParam();

                                String installerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());

                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putLong("clickTime", clickTime);
                                bundle.putLong("installTime", installTime);
                                bundle.putBoolean("instantExperienceLaunched", instantExp);


                                // Only the referrer URL and click time are sent in this event.
                                MiscUtil.logFAEvent("installer_referrer",
                                        "url", url,
                                        "clickTime", clickTime);

                            } catch (Throwable ex) {
                                MiscUtil.logFAEvent("installer_referrer_error",
                                        "msg", ex.getMessage());
                            }

                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // API not available on the current Play Store app.
                            MiscUtil.logFAEvent("installer_referrer_not_supported");

                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // Connection couldn't be established.
                            MiscUtil.logFAEvent("installer_referrer_not_avail");

                            break;
                        default:

                            MiscUtil.logFAEvent("installer_referrer_not_unknown");
                    }
                    // The referrer is read once, so the service binding ends here.
                    referrerClient.endConnection();
                }

            });

        } catch (Throwable ignored) {
        }
    }

    /**
     * Marks a tip as shown under the same "showtip_" key that isTipShown reads.
     */
    public static void setTipShown(String tip) {

        Prefs.putBoolean("showtip_" + tip, true);
    }

    // protect the double opertion.(click in short time)
    public static void setViewSafeClickListener(final View view, final View.OnClickListener listener) {

        // Delivers the first click and then drops further clicks for two seconds, timed on the
        // computation scheduler. Example: taps at 0 s, 1 s and 2.5 s reach the listener at 0 s and
        // 2.5 s. The subscription is never disposed, and stream errors are ignored in onError.
        Intrinsics.checkNotNullParameter(view, "$this$clicks");
        Observable<Unit> clicks = RxView.clicks(view);
        TimeUnit unit = TimeUnit.SECONDS;
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        Observer<Unit> observer = new Observer<Unit>() {

            @Override
            public void onNext(Unit click) {

                listener.onClick(view);
            }

            @Override
            public void onError(Throwable error) {
                Objects.requireNonNull(error);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

        };
        // A NullPointerException from subscribe is rethrown as is; any other non-fatal Throwable
        // is reported to RxJavaPlugins and rethrown wrapped in a NullPointerException with the
        // original as its cause.
        try {
            clicks.throttleFirst(2L, unit, scheduler).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(e);
            io.reactivex.plugins.RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }

    }

    /**
     * Returns the SHA-1 of the UTF-8 bytes as 40 lowercase hex characters; a null input or any
     * other failure returns "".
     */
    public static String sha1(String data) {

        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA1");
            mDigest.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] result = mDigest.digest();
            return bytesToHexString(result);
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * True only when not yet rated, the VPN manager's connectedSince is above 10, and the first
     * connect stamp exists and is at least 24 hours (86400000 ms) old. Then, if both the last show
     * time and the interval are set, the prompt waits until now is past last show plus interval;
     * e.g. shown at T with an 18 h interval, it returns true only after T + 18 h.
     */
    public static boolean shouldRateUs() {

        if (isRated()) {
            return false;
        }

        long lastShowDate = Prefs.getLong("last_rate_show", 0);

        long rateShowInterval = Prefs.getLong("rate_show_interval", 0);

        VpnManager vpnManager = VpnManager.getInstance();

        long connectedSince;

        // connectedSince is read under the manager's lock.
        synchronized (vpnManager) {
            connectedSince = vpnManager.connectedSince;
        }

        long firstConnectStamp = 0L;

        VpnManager.getInstance();

        if (Prefs.contains("firstConnectStamp")) {
            firstConnectStamp = Prefs.getLong("firstConnectStamp", 0);
        }

        if (connectedSince > 10) {

            if (firstConnectStamp != 0 && (System.currentTimeMillis() - firstConnectStamp) >= 86400000) {

                if (lastShowDate != 0 && rateShowInterval != 0) {
                    return System.currentTimeMillis() > lastShowDate + rateShowInterval;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Builds and shows an anchored tip popup with a one-second fade-in from 0.3 to full alpha and
     * a half-second fade-out. The popup views are looked up only after show(), because popup is
     * used only after that call. Tapping the action view runs targetAction first and then
     * dismisses the tip if it is still showing.
     */
    public static void showActionTip(final Activity activity, View anchor,
                                     String text, final Runnable targetAction) {

        final TipWindow tipWindow = new TipWindow(activity);
        View contentView = activity.getLayoutInflater().inflate(R.layout.cf, null);
        if (contentView != null) {
            tipWindow.contentView = contentView;
        }
        tipWindow.setBackgroundColor(activity.getResources().getColor(R.color.au));

        tipWindow.setAnchor(anchor);

        tipWindow.setFade(true, 1000, 0.3f, 1f);
        tipWindow.setFade(false, 500, 1f, 0f);
        tipWindow.h();

        tipWindow.l();
        tipWindow.setOutsideDismiss(false);
        tipWindow.setOffset(24, 24);
        tipWindow.show();

        TextView tipTV = tipWindow.popup.findViewById(R.id.vy);
        tipTV.setText(text);

        tipWindow.popup.findViewById(R.id.d4).setOnClickListener(v -> {

            if (targetAction != null) {
                targetAction.run();
            }

            if (tipWindow.popup != null && tipWindow.popup.isShowing()) {
                tipWindow.dismiss();
            }

        });
    }

    /**
     * Same upgrade dialog as the VIP gate but with caller text; confirm calls startVipActivity,
     * cancel does nothing.
     */
    public static void showBuyVip(Activity activity, String title, String subTitle) {

        FilePickerDialog.Builder builder = new FilePickerDialog.Builder(activity);

        builder.title = title;
        builder.message = subTitle;
        builder.setPositiveButton(R.string.b0);
        builder.setNegativeButton(R.string.b1);
        builder.titleColor = R.color.vg;
        builder.negativeColor = R.color.g1;
        builder.listener = new FilePickerDialog.NavigationListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(FilePickerDialog dialog) {

                MiscUtil.startVipActivity(activity);
            }
        };
        builder.show();

    }

    /**
     * Non-cancellable feedback dialog that sends the text through an email app. The dialog closes
     * only after the chooser starts or on Cancel; a short text or a failed start leaves it open
     * with a toast.
     */
    @SuppressLint("QueryPermissionsNeeded")
    public static void showFeedbackDialog(final Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.bm);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView btnOK = dialog.findViewById(R.id.fx);
        TextView btnCancel = dialog.findViewById(R.id.fw);
        final EditText feedbackInput = dialog.findViewById(R.id.g1);

        View reportCrashTV = dialog.findViewById(R.id.jd);

        reportCrashTV.setOnClickListener(new DialogButtonClickListener(dialog, 2));

        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // lastClickFeedback is updated on every tap, even rejected ones. Example: taps at
                // 0 ms, 500 ms and 1300 ms: the second is within 1000 ms of the first and the
                // third within 1000 ms of the second, so only the first proceeds.
                long lastFeedbackTime = lastClickFeedback;

                lastClickFeedback = System.currentTimeMillis();

                if (System.currentTimeMillis() - lastFeedbackTime < 1000) {
                    return;
                }

                // Messages under 30 characters, including empty ones, are refused with a toast.
                if (feedbackInput.getText().toString().isEmpty() ||
                        feedbackInput.getText().toString().length() < 30) {

                    showToast(activity, activity.getString(R.string.cu));

                    return;
                }

                // Appends model, 64/32-bit result, SDK level, app version and package name below a
                // separator line.
                String text = feedbackInput.getText().toString() +
                        "\n\n --------------------------" +
                        "\n MODEL : " + Build.MODEL + " [" + (isArm64(sContext) ? "64]" : "32]") +
                        "\n SDK VERSION : " + (Build.VERSION.SDK_INT) +
                        "\n APP VERSION : 2.2.7" +
                        "\n Package :" + activity.getPackageName();

                // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to apps that handle
                // email.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.cn)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.d_));
                emailIntent.putExtra(Intent.EXTRA_TEXT, text);

                try {
                    activity.startActivity(Intent.createChooser(emailIntent, "Send E-mail"));

                    // Ads are held back for one minute (60000 ms) while the user is in the mail
                    // app.
                    MainApplication.suppressAdsFor(1 * 60 * 1000);

                    dialog.dismiss();

                } catch (ActivityNotFoundException ex) {

                    // No email app gives one toast; any other failure gives a different one.
                    showToast(activity, activity.getString(R.string.hq));
                } catch (Exception ex) {
                    showToast(activity, activity.getString(R.string.hm));
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same tip popup as showActionTip with another layout and click view; here the tip is
     * dismissed before targetAction runs.
     */
    public static void showMiddleTip(final Activity activity, View anchor,
                                     String text, final Runnable targetAction) {
        final TipWindow tipWindow = new TipWindow(activity);

        View contentView = activity.getLayoutInflater().inflate(R.layout.cj, null);
        if (contentView != null) {
            tipWindow.contentView = contentView;
        }

        tipWindow.setBackgroundColor(activity.getResources().getColor(R.color.au));
        tipWindow.setAnchor(anchor);

        tipWindow.setFade(true, 1000, 0.3f, 1f);
        tipWindow.setFade(false, 500, 1f, 0f);
        tipWindow.h();

        tipWindow.l();
        tipWindow.setOutsideDismiss(false);
        tipWindow.setOffset(24, 24);
        tipWindow.show();

        TextView tipTV = tipWindow.popup.findViewById(R.id.vy);
        tipTV.setText(text);

        tipWindow.popup.findViewById(R.id.th).setOnClickListener(v -> {
            if (tipWindow.popup != null && tipWindow.popup.isShowing()) {
                tipWindow.dismiss();
            }
            if (targetAction != null) {
                targetAction.run();
            }
        });
    }

    /**
     * Always uses the long toast duration.
     */
    public static void showToast(Context context, String message) {
        ToastHelper.make(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Derives a billing result from the client: not ready gives SERVICE_DISCONNECTED, ready
     * without subscription support gives SUBSCRIPTIONS_NOT_SUPPORTED, otherwise OK. Only OK
     * (response code 0) and a ready manager open PremiumActivity; every other combination shows a
     * dialog instead.
     */
    public static void startVipActivity(Activity activity) {

        BillingClientImpl billingSettings = BillingManager.getInstance(activity.getApplicationContext()).billingClient;


        BillingResults result = !billingSettings.isReady() ? BillingResults.SERVICE_DISCONNECTED :
                billingSettings.subscriptionsSupported ? BillingResults.OK
                        : BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;


        if (result.responseCode == 0) {

            if (BillingManager.getInstance(activity.getApplicationContext()).isReady()) {
                activity.startActivity(new Intent(activity, PremiumActivity.class));
                return;
            }

            BillingManager billingManager = BillingManager.getInstance(activity.getApplicationContext());
            BillingManager.ServiceState serviceState;
            // The service state is read under the manager's lock.
            synchronized (billingManager) {
                serviceState = billingManager.serviceState;
            }

            // In INIT, a one-button dialog is shown and no new connection is started.
            if (serviceState == BillingManager.ServiceState.INIT) {

                FilePickerDialog.Builder builder = new FilePickerDialog.Builder(activity);
                builder.setTitle(R.string.o6);
                builder.setMessage(R.string.fv);
                builder.setPositiveButton(R.string.ii);
                builder.titleColor = R.color.vg;
                builder.listener = new FilePickerDialog.NavigationListener() {
                    @Override
                    public void onConfirm(FilePickerDialog dialog) {
                        dialog.dismiss();
                    }
                };
                builder.show();
            } else {
                FilePickerDialog.Builder builder = new FilePickerDialog.Builder(activity);
                builder.setTitle(R.string.n1);
                builder.setMessage(R.string.g3);
                builder.setPositiveButton(R.string.ii);
                builder.titleColor = R.color.vg;
                builder.listener = new FilePickerDialog.NavigationListener() {
                    @Override
                    public void onConfirm(FilePickerDialog dialog) {
                        dialog.dismiss();
                    }
                };
                builder.show();

                // In any state other than INIT, a reconnect is started after the dialog is shown,
                // so a later call can reach PremiumActivity.
                BillingManager.getInstance(activity).startConnection();

            }
        } else {

            // Billing client not ready, or subscriptions unsupported: a dialog only, with no
            // reconnect attempt.
            FilePickerDialog.Builder builder = new FilePickerDialog.Builder(activity);
            builder.setTitle(R.string.n1);
            builder.setMessage(R.string.i0);
            builder.setPositiveButton(R.string.ii);
            builder.titleColor = R.color.vg;
            builder.listener = new FilePickerDialog.NavigationListener() {
                @Override
                public void onConfirm(FilePickerDialog dialog) {
                    dialog.dismiss();
                }
            };
            builder.show();
        }
    }

    /**
     * Shares a text body followed by the store listing for this package, then holds back ads for
     * one minute; any Exception, such as no matching app, is swallowed.
     */
    public static void tellFriend(Activity activity) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            String shareBody = activity.getResources().getString(R.string.mo);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.m7));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody
                    + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.nq)));

            MainApplication.suppressAdsFor(1 * 60 * 1000);

        } catch (Exception e) {
        }
    }

    public static String toFullTimeString(long time) {

        // The nested ternary is a three-way compare, so this branch runs for time >= 3600. Hours
        // wrap at 99: 3600 gives "01:00:00", while 360000 (100 hours) gives 100 % 99 = 1, also
        // "01:00:00".
        if ((time > 3600 ? 1 : (time == 3600 ? 0 : -1)) >= 0) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                    TimeUnit.SECONDS.toHours(time) % 99,
                    TimeUnit.SECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1),
                    time % TimeUnit.MINUTES.toSeconds(1));
        } else {
            // Below an hour the hour field is printed as 0, keeping the same width: 125 gives
            // "00:02:05".
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                    0,
                    TimeUnit.SECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1),
                    time % TimeUnit.MINUTES.toSeconds(1));
        }
    }

    public static String toTimeString(long time) {
        // Same hour threshold and 99-hour wrap as toFullTimeString.
        if ((time > 3600 ? 1 : (time == 3600 ? 0 : -1)) >= 0) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                    TimeUnit.SECONDS.toHours(time) % 99,
                    TimeUnit.SECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1),
                    time % TimeUnit.MINUTES.toSeconds(1));
        } else {
            // Below an hour the hour field is omitted: 125 gives "02:05", while 3600 gives
            // "01:00:00".
            return String.format(Locale.ENGLISH, "%02d:%02d",
                    TimeUnit.SECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1),
                    time % TimeUnit.MINUTES.toSeconds(1));
        }
    }

    /**
     * Latency buckets produced by checkSpeedType.
     */
    public enum SpeedType {
        FAST, NORMAL, SLOW;
    }

    /**
     * Empty marker type, the parent of OnIpDetectedListener.
     */
    public interface IpResultCallback {
    }

    /**
     * Receives detectMyIP's result on the executor thread; both values are null on any failure.
     */
    public interface OnIpDetectedListener extends IpResultCallback {
        /**
         * area receives the reply's "country" field.
         */
        void onIpDetected(String ip, String area);
    }
}
