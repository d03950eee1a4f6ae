// Stand-in for the OpenVPN engine's launcher (not served): hands a profile, with the user's credentials and
// the remaining quota, to the engine.
package c9;

import android.content.Context;

import de.blinkt.openvpn.core.OpenVPNService;

public final class l_2 {

    /**
     * Starts the engine for the profile. remainingSeconds 0 means no limit.
     */
    public static void c(a9.b_2 profile, Context context, String userId, String password, long serverTime, long remainingSeconds) {
        profile.userName = userId;
        profile.password = password;
        profile.remainingSeconds = remainingSeconds;
        k_2.setConnected(context, profile);
        OpenVPNService.startTunnel(context, profile);
    }
}
