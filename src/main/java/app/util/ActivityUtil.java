/*
 * Logs an analytics "close" event naming the activity's class, but only when the activity is
 * non-null and finishing.
 */
package app.util;

import android.app.Activity;

import com.fenralin.pro.utils.MiscUtil;

/**
 * Notes screens the user closed by hand.
 */
public final class ActivityUtil {

    /** Logs the screen as closed once it is finishing. */
    public static void onActivityFinished(Activity activity) {
        if (activity != null && activity.isFinishing()) {
            MiscUtil.logFAEvent("close", "name", activity.getClass().getSimpleName());
        }
    }
}
