// Stand-in for the OpenVPN engine's launcher (not served): hands a profile, with the user's credentials and
// the remaining quota, to the engine.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

public final class VPNLaunchHelper {

    /**
     * Starts the engine for the profile. remainingSeconds 0 means no limit.
     */
    public static void startOpenVpn(VpnProfile profile, Context context, String userId, String password, long serverTime, long remainingSeconds) {
        profile.userName = userId;
        profile.password = password;
        profile.remainingSeconds = remainingSeconds;
        ProfileManager.setConnectedVpnProfile(context, profile);
        // Starts the thread directly; the engine's launcher starts OpenVPNService with an intent.
        OpenVPNService.startTunnel(context, profile);
    }
}
