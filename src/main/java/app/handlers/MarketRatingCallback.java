package app.handlers;

import android.content.Intent;
import android.net.Uri;

import com.fenralin.pro.activity.MainActivity;

public final class MarketRatingCallback implements h6.b_2 {
    public final MainActivity activity;
    public final y5.b_2 purchaseHelper;

    public MarketRatingCallback(MainActivity activity, y5.b_2 purchaseHelper) {
        this.activity = activity;
        this.purchaseHelper = purchaseHelper;
    }

    @Override
    public final void d(Object obj) {
        final y5.a_2 purchaseResult = (y5.a_2) obj;
        // Status 3, or status 2 with a non-null lookup result, goes to purchaseHelper. Every other
        // result falls through to the store page.
        if (purchaseResult.a == 3 || (purchaseResult.a == 2 && purchaseResult.a(y5.c_2.c().a()) != null)) {
            purchaseHelper.a(purchaseResult, activity, y5.c_2.c().a());
        } else {
            // Otherwise open the app's store page
            final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName()));
            activity.startActivity(i);
        }
    }
}
