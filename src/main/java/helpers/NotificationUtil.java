/*
 * Posts one ongoing VPN notification under a fixed id, so each show call replaces the previous
 * notification. It also passes connect arguments unchanged to VPNLaunchHelper.startOpenVpn. On API
 * 26 and up, the vpn_status channel is created on every show call, with the title as its name and
 * low importance.
 */
package helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.VPNLaunchHelper;

/**
 * The VPN notification, and the launch of the engine with a profile.
 */
public final class NotificationUtil {
    public static final String CHANNEL_ID = "vpn_status";
    public static final int NOTIFICATION_ID = 1001;

    /**
     * Shows (or replaces) the VPN notification.
     */
    public static void show(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service, nothing is shown and no error is raised.
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel with an existing id does not add a second channel, so this step
            // repeats harmlessly on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The app's icon is used when its id is nonzero, otherwise a system warning icon.
        // setOngoing keeps the notification from being swiped away.
        builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_sys_warning)
                .setOngoing(true);
        // The fixed id 1001 is what makes show replace the previous notification instead of adding
        // another.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Hands the profile to the engine (VPNLaunchHelper.startOpenVpn).
     */
    public static void startVpn(VpnProfile profile, Context context, String userId, String password, long serverTime, long remainingSeconds) {
        VPNLaunchHelper.startOpenVpn(profile, context, userId, password, serverTime, remainingSeconds);
    }
}
