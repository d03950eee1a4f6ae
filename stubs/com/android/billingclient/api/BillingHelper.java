// Stand-in for Play Billing's internal logging and bundle helpers, as BillingManager's inlined
// client code calls them: log level, verbose log, response code and debug message of a bundle.
package com.android.billingclient.api;

import android.os.Bundle;
import android.util.Log;

public final class BillingHelper {
    /** Log level the client logs at. */
    public static final int LOG_LEVEL = Log.WARN;

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    /** RESPONSE_CODE of a store bundle: 0 when absent, 6 (error) for a missing bundle or a bad type. */
    public static int getResponseCodeFromBundle(Bundle bundle, String tag) {
        if (bundle == null) {
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return (int) (long) (Long) code;
        }
        return 6;
    }

    /** DEBUG_MESSAGE of a store bundle, or "". */
    public static String getDebugMessageFromBundle(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }
}
