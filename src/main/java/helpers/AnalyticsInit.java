/*
 * Sets MiscUtil.sFirebaseAnalytics once, from the application context. It does nothing when the
 * field is already set or the context is null. Any failure is swallowed and leaves the field null,
 * so a later call tries again. refresh is the same call.
 */
package helpers;

import android.content.Context;

import com.fenralin.pro.utils.MiscUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Makes sure the analytics handle that MiscUtil.logFAEvent uses is there before the VPN steps
 * log their events.
 */
public final class AnalyticsInit {

    public static void init(Context context) {
        if (MiscUtil.sFirebaseAnalytics != null || context == null) {
            return;
        }
        try {
            MiscUtil.sFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        } catch (Throwable ignored) {
        }
    }

    public static void refresh(Context context) {
        init(context);
    }
}
