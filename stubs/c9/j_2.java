// Stand-in for the OpenVPN engine's preferences (not served): one MMKV store of the engine's own.
package c9;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public final class j_2 {

    /**
     * The engine's store, or null when the context is missing.
     */
    public static MMKV a(Context context) {
        if (context == null) {
            return null;
        }
        MMKV.initialize(context);
        return MMKV.mmkvWithID("openvpn_engine");
    }
}
