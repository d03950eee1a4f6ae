/*
 * Handles Google Play's answer to a purchase acknowledgement. On success it records the billing
 * manager as PAID with the purchase's first product id and token, then logs a pay_order event
 * carrying that product's first offer price in micros. On failure it posts a PurchaseEvent with
 * ERROR on the default EventBus.
 */
package app.vpn;

import app.events.PurchaseEvent;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.fenralin.pro.utils.MiscUtil;

import org.greenrobot.eventbus.EventBus;

public final class PurchaseAckListener implements AcknowledgePurchaseResponseListener {
    public final Purchase purchase;
    public final BillingManager billing;

    public PurchaseAckListener(BillingManager billing, Purchase purchase) {
        this.billing = billing;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Response code 0 is the billing library's OK; an acknowledged purchase with no products
        // is treated as a failure.
        if (billingResult.responseCode == 0 && purchase.getProducts().size() > 0) {
            String productId = (String) purchase.getProducts().get(0);
            BillingManager.setPurchaseState(billing, BillingManager.PurchaseState.PAID, productId, purchase.getPurchaseToken());

                // The price comes from the product details already loaded into the billing
                // manager, matched by product id.
                ProductDetails productDetails = null;
                for (ProductDetails details : billing.productDetails) {
                    if (details.productId.equals(productId)) {
                        productDetails = details;
                        break;
                    }
                }
                try {
                    MiscUtil.logFAEvent(
                            "pay_order",
                            "name",
                            productId,
                            "value",
                            ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) productDetails.subscriptionOfferDetails.get(0)).pricingPhases.pricingPhaseList.get(0)).priceMicros
                    );
                } catch (Throwable t) {
                    // If no details match, productDetails stays null and the chain throws; the
                    // order is then logged with value 0, as it also is when the offer or phase
                    // list is empty.
                    MiscUtil.logFAEvent("pay_order", "name", productId, "value", 0);
                }

            purchase.getPurchaseState();
        } else {
            EventBus.getDefault().post(new PurchaseEvent(OperationResult.ERROR));
        }
    }
}
