/*
 * Handles the trial button on the quit dialog. The dialog is dismissed and the event logged first;
 * then the activity either finishes or a billing flow starts for its selected product.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.PremiumActivity;
import com.fenralin.pro.utils.MiscUtil;

import app.vpn.BillingManager;
import widget.ToastHelper;

public final class TrialQuitClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final PremiumActivity activity;

    public TrialQuitClickListener(PremiumActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        MiscUtil.logFAEvent("try_trial", "page", "quit_dialog");
        final BillingManager billing = BillingManager.getInstance(activity.getApplicationContext());
        // The activity just finishes when there is no BillingManager, when it is not ready, or
        // when it already reports a product id. For example, a user who has a current product id
        // never reaches the purchase branch below.
        if (billing == null || !billing.isReady() || billing.getProductId() != null) {
            activity.finish();
            return;
        }
        // A null selection or a matching product id shows the toast and leaves the activity open;
        // the short-circuit || keeps a null selection from being dereferenced.
        if (activity.selectedProduct == null || activity.selectedProduct.productDetails.productId.equals(billing.getProductId())) {
            ToastHelper.make(activity.getApplicationContext(), R.string.ac).show();
        } else {
            MainApplication.suppressAdsFor(60 * 1000);
            billing.launchBillingFlow(activity, activity.selectedProduct, billing.getProductId(), billing.getOrderId());
        }
    }
}
