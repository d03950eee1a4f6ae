/*
 * Swaps the pending transition for platform fades, so it must run right after startActivity or
 * finish.
 */
package transitions;

import android.app.Activity;

/**
 * The animation applied right after a screen is started from another one.
 */
public final class ActivityTransitions {

    public static void apply(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
