package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.fenralin.pro.activity.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class MarketRatingCallback implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;
    public final AppUpdateManager purchaseHelper;

    public MarketRatingCallback(MainActivity activity, AppUpdateManager purchaseHelper) {
        this.activity = activity;
        this.purchaseHelper = purchaseHelper;
    }

    @Override
    public final void onSuccess(AppUpdateInfo obj) {
        final AppUpdateInfo purchaseResult = obj;
        // Status 3, or status 2 with the immediate update type allowed, goes to purchaseHelper.
        // Every other result falls through to the store page.
        if (purchaseResult.updateAvailability() == 3 || (purchaseResult.updateAvailability() == 2 && purchaseResult.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1)))) {
            purchaseHelper.startUpdateFlow(purchaseResult, activity, AppUpdateOptions.defaultOptions(1));
        } else {
            // Otherwise open the app's store page
            final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName()));
            try {
                activity.startActivity(i);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
