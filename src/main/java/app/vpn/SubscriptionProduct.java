package app.vpn;

public final class SubscriptionProduct {

    public e3.i_2 productDetails;

    /**
     * Returns the first pricing phase whose price b is nonzero, or else the first phase. An offer with no phases throws
     * IndexOutOfBoundsException.
     */
    public final e3.i_2.b_2 pickPricingPhase(e3.i_2.d_2 offer) {
        for (int i = 0; i < offer.b.a.size(); i++) {
            e3.i_2.b_2 phase = (e3.i_2.b_2) offer.b.a.get(i);
            if (phase.b != 0L) {
                return phase;
            }
        }
        return (e3.i_2.b_2) offer.b.a.get(0);
    }

    /**
     * An offer counts as the free trial if any of its phases has price b == 0. Returns the first such
     * offer, or null.
     */
    public final e3.i_2.d_2 findFreeTrialOffer() {
        for (int i = 0; i < this.productDetails.i.size(); i++) {
            e3.i_2.d_2 offer = (e3.i_2.d_2) this.productDetails.i.get(i);
            for (int i2 = 0; i2 < offer.b.a.size(); i2++) {
                if (((e3.i_2.b_2) offer.b.a.get(i2)).b == 0L) {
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
        for (int i = 0; i < this.productDetails.i.size(); i++) {
            e3.i_2.d_2 offer = (e3.i_2.d_2) this.productDetails.i.get(i);
            for (int i2 = 0; i2 < offer.b.a.size(); i2++) {
                if (((e3.i_2.b_2) offer.b.a.get(i2)).b == 0L) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The special (free-trial) offer. */
    public final e3.i_2.d_2 getSpecialOffer() {
        return findFreeTrialOffer();
    }

    /** Position of getSpecialOffer's offer, or -1. */
    public final int getOfferIndex() {
        return indexOfFreeTrialOffer();
    }

    /**
     * Unlike formattedPrice and billingPeriod, this returns the billing period of the b == 0 phase.
     */
    public final String freeTrialPeriod() {
        e3.i_2.d_2 offer = findFreeTrialOffer();
        if (offer == null) {
            return null;
        }
        for (int i = 0; i < offer.b.a.size(); i++) {
            e3.i_2.b_2 phase = (e3.i_2.b_2) offer.b.a.get(i);
            if (phase.b == 0L) {
                return phase.c;
            }
        }
        return null;
    }

    public final String formattedPrice() {
        return pickPricingPhase(currentOffer()).a;
    }

    /**
     * Falls back to the first offer when there is no free trial, so a product with no offers throws here.
     */
    public final e3.i_2.d_2 currentOffer() {
        e3.i_2.d_2 offer = findFreeTrialOffer();
        return offer == null ? (e3.i_2.d_2) this.productDetails.i.get(0) : offer;
    }

    public final String billingPeriod() {
        return pickPricingPhase(currentOffer()).c;
    }
}
