/*
 * Deferred action on a target object, chosen by the numeric type given when the runnable is built.
 * Unknown types do nothing.
 */
package app.handlers;

import android.app.Activity;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.utils.MiscUtil;

/**
 * The type picks the action over the target activity: 1 offers the rating dialog, 2 follows a reward video closed without a
 * reward, so the return to the app shows no app-open ad.
 */
public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final int type;

    public ActivityRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        // Type 1 needs target to be an Activity, or the cast throws. Type 2 never reads target, so
        // any object or null works there.
        switch (type) {
            case 1:
                // The connection report asks for a rating a moment after it opens.
                if (!((Activity) target).isFinishing()) {
                    MiscUtil.rateUs((Activity) target);
                }
                break;
            case 2:
                MainApplication.setAdSuppressed(true);
                break;
            default:
                break;
        }
    }
}
