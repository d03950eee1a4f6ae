/*
 * Wraps one Play Billing ProductDetails and answers pricing questions about it. A free-trial offer
 * is found by scanning offers in list order for any phase whose priceMicros is 0. currentOffer
 * takes that offer, or else the first offer, and formattedPrice and billingPeriod read the first
 * nonzero phase of it through pickPricingPhase. getSpecialOffer and getOfferIndex delegate to the
 * same scans, so they always agree with currentOffer when a trial exists. productDetails must be
 * set before any method is called, or the loops throw NullPointerException.
 */
package app.vpn;

import com.android.billingclient.api.ProductDetails;

public final class SubscriptionProduct {

    public ProductDetails productDetails;

    /**
     * Returns the first pricing phase whose price is nonzero, or else the first phase. An offer with no phases throws
     * IndexOutOfBoundsException.
     */
    public final ProductDetails.PricingPhase pickPricingPhase(ProductDetails.SubscriptionOfferDetails offer) {
        // Worked example: phases priced [0, 9990000] return the second phase. Phases [0, 0] fall
        // through to the first.
        for (int i = 0; i < offer.pricingPhases.pricingPhaseList.size(); i++) {
            ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) offer.pricingPhases.pricingPhaseList.get(i);
            if (phase.priceMicros != 0L) {
                return phase;
            }
        }
        return (ProductDetails.PricingPhase) offer.pricingPhases.pricingPhaseList.get(0);
    }

    /**
     * An offer counts as the free trial if any of its phases has price == 0. Returns the first such
     * offer, or null.
     */
    public final ProductDetails.SubscriptionOfferDetails findFreeTrialOffer() {
        // Offers are checked in list order, so when two offers have a zero phase the first one
        // wins.
        for (int i = 0; i < this.productDetails.subscriptionOfferDetails.size(); i++) {
            ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) this.productDetails.subscriptionOfferDetails.get(i);
            for (int i2 = 0; i2 < offer.pricingPhases.pricingPhaseList.size(); i2++) {
                if (((ProductDetails.PricingPhase) offer.pricingPhases.pricingPhaseList.get(i2)).priceMicros == 0L) {
                    return offer;
                }
            }
        }
        return null;
    }

    /**
     * Same search as findFreeTrialOffer, but returns the offer's position, or -1 when there is none.
     */
    public final int indexOfFreeTrialOffer() {
        // Worked example: offers [paid only, with trial] return 1. Offers with no zero phase at
        // all return -1.
        for (int i = 0; i < this.productDetails.subscriptionOfferDetails.size(); i++) {
            ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) this.productDetails.subscriptionOfferDetails.get(i);
            for (int i2 = 0; i2 < offer.pricingPhases.pricingPhaseList.size(); i2++) {
                if (((ProductDetails.PricingPhase) offer.pricingPhases.pricingPhaseList.get(i2)).priceMicros == 0L) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The special (free-trial) offer. */
    public final ProductDetails.SubscriptionOfferDetails getSpecialOffer() {
        return findFreeTrialOffer();
    }

    /** Position of getSpecialOffer's offer, or -1. */
    public final int getOfferIndex() {
        return indexOfFreeTrialOffer();
    }

    /**
     * Unlike formattedPrice and billingPeriod, this returns the billing period of the priceMicros == 0 phase.
     */
    public final String freeTrialPeriod() {
        ProductDetails.SubscriptionOfferDetails offer = findFreeTrialOffer();
        if (offer == null) {
            return null;
        }
        // This repeats the scan that findFreeTrialOffer matched on, so for a non-null offer it
        // returns that zero phase's period. The final null is not reached in that case.
        for (int i = 0; i < offer.pricingPhases.pricingPhaseList.size(); i++) {
            ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) offer.pricingPhases.pricingPhaseList.get(i);
            if (phase.priceMicros == 0L) {
                return phase.billingPeriod;
            }
        }
        return null;
    }

    public final String formattedPrice() {
        // For a trial offer this shows the price after the trial, not zero, because
        // pickPricingPhase skips zero phases. For example, phases [0, 4990000] show the second
        // phase's formattedPrice.
        return pickPricingPhase(currentOffer()).formattedPrice;
    }

    /**
     * Falls back to the first offer when there is no free trial, so a product with no offers throws here.
     */
    public final ProductDetails.SubscriptionOfferDetails currentOffer() {
        ProductDetails.SubscriptionOfferDetails offer = findFreeTrialOffer();
        return offer == null ? (ProductDetails.SubscriptionOfferDetails) this.productDetails.subscriptionOfferDetails.get(0) : offer;
    }

    public final String billingPeriod() {
        // Uses the same offer and phase choice as formattedPrice, so the shown price and period
        // always come from one phase.
        return pickPricingPhase(currentOffer()).billingPeriod;
    }
}
