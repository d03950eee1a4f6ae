// Stand-in for the OpenVPN engine's profile manager (not served): profiles by id, saved to the engine's store.
package c9;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public final class k_2 {
    public static k_2 instance;

    public HashMap<String, a9.b_2> a = new HashMap<>();

    public static synchronized k_2 d(Context context) {
        if (instance == null) {
            instance = new k_2();
        }
        return instance;
    }

    /**
     * Adds the profile under its id.
     */
    public final synchronized void f(Context context, a9.b_2 profile) {
        a.put(profile.v0.toString(), profile);
    }

    /**
     * Saves the profile ids to the engine's store.
     */
    public final synchronized void g(Context context) {
        MMKV store = j_2.a(context);
        if (store != null) {
            store.putStringSet("vpnlist", new java.util.HashSet<>(a.keySet()));
        }
    }

    /**
     * Forgets the last connected profile, so nothing reconnects on its own.
     */
    public static void h(Context context) {
        MMKV store = j_2.a(context);
        if (store != null) {
            store.remove("lastConnectedProfile");
        }
    }

    public static void setConnected(Context context, a9.b_2 profile) {
        MMKV store = j_2.a(context);
        if (store != null) {
            store.putString("lastConnectedProfile", profile.v0.toString());
        }
    }
}
