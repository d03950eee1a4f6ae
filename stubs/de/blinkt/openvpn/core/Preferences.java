// Stand-in for the OpenVPN engine's preferences (not served): one MMKV store of the engine's own.
package de.blinkt.openvpn.core;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public final class Preferences {

    /**
     * The engine's store, or null when the context is missing.
     */
    public static MMKV getDefaultSharedPreferences(Context context) {
        if (context == null) {
            return null;
        }
        MMKV.initialize(context);
        return MMKV.mmkvWithID("openvpn_engine");
    }
}
