/*
 * Starts a purchase of the product selected in the adapter. If that product is the one
 * BillingManager reports as current, only a toast is shown.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.PremiumActivity;
import com.fenralin.pro.utils.MiscUtil;

import app.vpn.BillingManager;
import widget.ToastHelper;
import app.vpn.SubscriptionProduct;

public final class ProductPurchaseClickListener implements View.OnClickListener {
    public final PremiumActivity activity;
    public final BillingManager billing;

    public ProductPurchaseClickListener(PremiumActivity activity, BillingManager billing) {
        this.activity = activity;
        this.billing = billing;
    }

    @Override
    public final void onClick(View view) {
        final SubscriptionProduct selectedProduct = activity.productsAdapter.getSelectedProduct();
        // When getProductId() returns null, equals(null) is false and the purchase goes ahead.
        if (selectedProduct.productDetails.productId.equals(billing.getProductId())) {
            ToastHelper.make(activity.getApplicationContext(), R.string.ac).show();
            return;
        }
        // Ads are held off for 60000 ms, one minute, before the billing flow launches.
        MainApplication.suppressAdsFor(60000L);
        // formattedPrice() is logged under the "price" key.
        MiscUtil.logFAEvent("try_purchase", "sku", selectedProduct.productDetails.productId, "price", selectedProduct.formattedPrice());
        // The current product id and order id from BillingManager are passed along with the newly
        // chosen product.
        billing.launchBillingFlow(activity, selectedProduct, billing.getProductId(), billing.getOrderId());
    }
}
