// Stand-in for the OpenVPN engine's profile manager (not served): profiles by id, saved to the engine's store.
package de.blinkt.openvpn.core;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import de.blinkt.openvpn.VpnProfile;

import java.util.HashMap;

public final class ProfileManager {
    public static ProfileManager instance;

    public HashMap<String, VpnProfile> profiles = new HashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            // Each process starts with no profiles; the engine's manager loads the saved list
            // here, but this stub never reads vpnlist back.
            instance = new ProfileManager();
        }
        return instance;
    }

    /**
     * Adds the profile under its id.
     */
    public final synchronized void addProfile(Context context, VpnProfile profile) {
        profiles.put(profile.uuid.toString(), profile);
    }

    /**
     * Saves the profile ids to the engine's store.
     */
    public final synchronized void saveProfileList(Context context) {
        MMKV store = Preferences.getDefaultSharedPreferences(context);
        if (store != null) {
            store.putStringSet("vpnlist", new java.util.HashSet<>(profiles.keySet()));
        }
    }

    /**
     * Forgets the last connected profile, so nothing reconnects on its own.
     */
    public static void setConnectedVpnProfileDisconnected(Context context) {
        MMKV store = Preferences.getDefaultSharedPreferences(context);
        if (store != null) {
            store.remove("lastConnectedProfile");
        }
    }

    public static void setConnectedVpnProfile(Context context, VpnProfile profile) {
        MMKV store = Preferences.getDefaultSharedPreferences(context);
        if (store != null) {
            store.putString("lastConnectedProfile", profile.uuid.toString());
        }
    }
}
