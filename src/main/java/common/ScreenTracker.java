/*
 * A shared instance whose trackScreen passes the screen name unchanged to
 * Tracker.instance.logScreen.
 */
package common;

import analytics.Tracker;

/**
 * Screen tracking under the name some screens use; it logs through analytics.Tracker.
 */
public final class ScreenTracker {
    public static final ScreenTracker instance = new ScreenTracker();

    public final void trackScreen(String screenName) {
        Tracker.instance.logScreen(screenName);
    }
}
