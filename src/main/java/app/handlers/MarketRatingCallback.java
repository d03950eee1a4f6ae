/*
 * Receives the AppUpdateInfo from a successful Play Core update check and picks one of two
 * outcomes: an immediate in-app update through the held AppUpdateManager, or the app's page in the
 * store. Only the success path reaches this listener, so a failed check leads to neither outcome.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.fenralin.pro.activity.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class MarketRatingCallback implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;
    public final AppUpdateManager appUpdateManager;

    public MarketRatingCallback(MainActivity activity, AppUpdateManager appUpdateManager) {
        this.activity = activity;
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public final void onSuccess(AppUpdateInfo updateInfo) {
        // An update in progress, or an available one that allows the immediate type, goes to
        // appUpdateManager.
        // Every other result falls through to the store page.
        if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS || (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)))) {
            // Uses the same IMMEDIATE options tested in the condition, so the flow that starts is
            // of the immediate type.
            appUpdateManager.startUpdateFlow(updateInfo, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
        } else {
            // Otherwise open the app's store page
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName()));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
