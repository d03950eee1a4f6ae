/*
 * Lazily builds one shared identity on the first getInstance call, from the package name, a stored
 * or newly made device id, and a fixed channel. load, fetch and withListener all hand that
 * instance straight to the listener on the caller's thread, with no waiting.
 */
package app.ads;

import android.content.Context;

import java.util.UUID;

import prefs.Prefs;

/**
 * The app's identity for the API and the VPN login: the app key, a device id made once per install
 * and kept in prefs, the distribution channel, and the user id the VPN login sends.
 */
public final class AdManager {
    public static AdManager instance;

    public String appId;
    public String deviceId;
    public String channel;

    /**
     * Synchronized so two first calls cannot both create a device id. Once the instance exists,
     * later calls ignore context.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            AdManager manager = new AdManager();
            manager.appId = context.getPackageName();
            String id = Prefs.getString("device_id", null);
            if (id == null || id.isEmpty()) {
                // A random UUID with its dashes removed, giving 32 hex characters. An empty stored
                // value counts as missing and is replaced.
                id = UUID.randomUUID().toString().replace("-", "");
                Prefs.putString("device_id", id);
            }
            manager.deviceId = id;
            manager.channel = "official";
            instance = manager;
        }
        return instance;
    }

    /**
     * The user id is the device id itself.
     */
    public String getUserId() {
        return deviceId;
    }

    /**
     * A step that waits for the identity (and, with ads on, the ad SDK) before it runs.
     */
    public interface ReadyListener {
        void onReady(AdManager adManager);
    }

    /**
     * Runs the step on the caller's thread once the identity is there.
     */
    public static void load(Context context, ReadyListener listener) {
        listener.onReady(getInstance(context));
    }

    public static void fetch(Context context, ReadyListener listener) {
        load(context, listener);
    }

    public static void withListener(Context context, ReadyListener listener) {
        load(context, listener);
    }
}
