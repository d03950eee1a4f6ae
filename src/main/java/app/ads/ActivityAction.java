/*
 * Callback given the activity to act on; the app.ads RewardedAdHolder implements it.
 */
package app.ads;

import android.app.Activity;

/**
 * An action run over an activity, such as showing a loaded ad.
 */
public interface ActivityAction {
    void run(Activity activity);
}
