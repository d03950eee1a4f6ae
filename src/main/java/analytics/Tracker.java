/*
 * Singleton that logs a screen view as a screen_view analytics event carrying the screen name.
 */
package analytics;

import com.fenralin.pro.utils.MiscUtil;

/**
 * Logs which screen is shown, through the app's analytics events.
 */
public final class Tracker {
    public static final Tracker instance = new Tracker();

    public void logScreen(String screenName) {
        MiscUtil.logFAEvent("screen_view", "name", screenName);
    }
}
