/*
 * Logs "try_trial" on every click. It then either shows a toast or starts billing for
 * PremiumActivity's selectedProduct.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.PremiumActivity;
import com.fenralin.pro.utils.MiscUtil;

import app.vpn.BillingManager;
import widget.ToastHelper;

public final class TrialClickListener implements View.OnClickListener {
    public final PremiumActivity activity;
    public final BillingManager billing;

    public TrialClickListener(PremiumActivity activity, BillingManager billing) {
        this.activity = activity;
        this.billing = billing;
    }

    @Override
    public final void onClick(View view) {
        MiscUtil.logFAEvent("try_trial");
        // A null selection, or one matching BillingManager's current product id, gets the toast.
        // The short-circuit || stops a null selection from being dereferenced.
        if (activity.selectedProduct == null || activity.selectedProduct.productDetails.productId.equals(billing.getProductId())) {
            ToastHelper.make(activity.getApplicationContext(), R.string.ac).show();
        } else {
            // 60 * 1000 is 60000 ms, the same one-minute ad hold used before the other billing
            // launches.
            MainApplication.suppressAdsFor(60 * 1000);
            billing.launchBillingFlow(activity, activity.selectedProduct, billing.getProductId(), billing.getOrderId());
        }
    }
}
