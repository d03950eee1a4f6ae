package app.vpn;

import com.android.billingclient.api.ProductDetails;

public final class ServerSelector {

    public ProductDetails serverConfig;

    /**
     * Returns the first entry whose priceMicros is nonzero, or else the first entry. An empty group throws
     * IndexOutOfBoundsException.
     */
    public final ProductDetails.PricingPhase pickEntry(ProductDetails.SubscriptionOfferDetails browseNode) {
        for (int i = 0; i < browseNode.pricingPhases.pricingPhaseList.size(); i++) {
            ProductDetails.PricingPhase entryHolder = (ProductDetails.PricingPhase) browseNode.pricingPhases.pricingPhaseList.get(i);
            if (entryHolder.priceMicros != 0L) {
                return entryHolder;
            }
        }
        return (ProductDetails.PricingPhase) browseNode.pricingPhases.pricingPhaseList.get(0);
    }

    /**
     * A group counts as the default if any of its entries has priceMicros == 0. Returns the first such
     * group, or null.
     */
    public final ProductDetails.SubscriptionOfferDetails findDefaultGroup() {
        for (int i = 0; i < this.serverConfig.subscriptionOfferDetails.size(); i++) {
            ProductDetails.SubscriptionOfferDetails browseNode = (ProductDetails.SubscriptionOfferDetails) this.serverConfig.subscriptionOfferDetails.get(i);
            for (int i2 = 0; i2 < browseNode.pricingPhases.pricingPhaseList.size(); i2++) {
                if (((ProductDetails.PricingPhase) browseNode.pricingPhases.pricingPhaseList.get(i2)).priceMicros == 0L) {
                    return browseNode;
                }
            }
        }
        return null;
    }

    /**
     * Same search as findDefaultGroup, but returns the group's position, or -1 when there is none.
     */
    public final int indexOfDefaultGroup() {
        for (int i = 0; i < this.serverConfig.subscriptionOfferDetails.size(); i++) {
            ProductDetails.SubscriptionOfferDetails browseNode = (ProductDetails.SubscriptionOfferDetails) this.serverConfig.subscriptionOfferDetails.get(i);
            for (int i2 = 0; i2 < browseNode.pricingPhases.pricingPhaseList.size(); i2++) {
                if (((ProductDetails.PricingPhase) browseNode.pricingPhases.pricingPhaseList.get(i2)).priceMicros == 0L) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The group offered as the special (free-trial) offer: the default group. */
    public final ProductDetails.SubscriptionOfferDetails getSpecialOffer() {
        return findDefaultGroup();
    }

    /** Position of getSpecialOffer's group, or -1. */
    public final int getOfferIndex() {
        return indexOfDefaultGroup();
    }

    /**
     * Unlike currentHost and currentGroupName, this returns the name of the priceMicros == 0 entry.
     */
    public final String currentName() {
        ProductDetails.SubscriptionOfferDetails findDefaultGroup = findDefaultGroup();
        if (findDefaultGroup == null) {
            return null;
        }
        for (int i = 0; i < findDefaultGroup.pricingPhases.pricingPhaseList.size(); i++) {
            ProductDetails.PricingPhase entryHolder = (ProductDetails.PricingPhase) findDefaultGroup.pricingPhases.pricingPhaseList.get(i);
            if (entryHolder.priceMicros == 0L) {
                return entryHolder.billingPeriod;
            }
        }
        return null;
    }

    public final String currentHost() {
        return pickEntry(currentGroup()).formattedPrice;
    }

    /**
     * Falls back to the first group when no default exists, so an empty server list throws here.
     */
    public final ProductDetails.SubscriptionOfferDetails currentGroup() {
        ProductDetails.SubscriptionOfferDetails findDefaultGroup = findDefaultGroup();
        return findDefaultGroup == null ? (ProductDetails.SubscriptionOfferDetails) this.serverConfig.subscriptionOfferDetails.get(0) : findDefaultGroup;
    }

    public final String currentGroupName() {
        return pickEntry(currentGroup()).billingPeriod;
    }
}
