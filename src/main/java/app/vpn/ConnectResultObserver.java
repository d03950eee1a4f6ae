/*
 * Turns a boolean connection result into follow-up work on an activity. True runs the given action
 * with the activity, while false or an error runs the optional fallback. Both paths hide the
 * loading indicator first, and nothing at all happens once the activity is finishing.
 */
package app.vpn;

import app.ads.ActivityAction;
import base.BaseActivity;

public final class ConnectResultObserver extends BaseObserver {

    public final BaseActivity activity;
    public final ActivityAction action;
    public final Runnable fallback;

    public ConnectResultObserver(BaseActivity activity, ActivityAction action,
                                 Runnable fallback) {
        this.activity = activity;
        this.action = action;
        this.fallback = fallback;
    }

    @Override
    public void onNext(Object value) {
        Boolean result = (Boolean) value;
        // This is checked before hideLoading, so a closing activity is left untouched.
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        if (result) {
            action.run(activity);
        } else {
            if (fallback != null) {
                fallback.run();
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        if (fallback != null) {
            fallback.run();
        }
    }
}
