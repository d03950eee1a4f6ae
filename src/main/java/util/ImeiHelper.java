/*
 * Asks TelephonyManager for the IMEI. It maps both a null answer and a SecurityException, thrown
 * when the app lacks the needed permission, to "".
 */
package util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device's IMEI, where the system hands it to this app; "" otherwise.
 */
public final class ImeiHelper {

    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = telephonyManager.getImei();
            return imei != null ? imei : "";
        } catch (SecurityException e) {
            return "";
        }
    }
}
