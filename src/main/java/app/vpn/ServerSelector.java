package app.vpn;

import com.android.billingclient.api.ProductDetails;

public final class ServerSelector {

    public ProductDetails serverConfig;

    /**
     * Returns the first entry whose b is nonzero, or else the first entry. An empty group throws
     * IndexOutOfBoundsException.
     */
    public final ProductDetails.PricingPhase pickEntry(ProductDetails.SubscriptionOfferDetails browseNode) {
        for (int i = 0; i < browseNode.b.a.size(); i++) {
            ProductDetails.PricingPhase entryHolder = (ProductDetails.PricingPhase) browseNode.b.a.get(i);
            if (entryHolder.b != 0L) {
                return entryHolder;
            }
        }
        return (ProductDetails.PricingPhase) browseNode.b.a.get(0);
    }

    /**
     * A group counts as the default if any of its entries has b == 0. Returns the first such
     * group, or null.
     */
    public final ProductDetails.SubscriptionOfferDetails findDefaultGroup() {
        for (int i = 0; i < this.serverConfig.i.size(); i++) {
            ProductDetails.SubscriptionOfferDetails browseNode = (ProductDetails.SubscriptionOfferDetails) this.serverConfig.i.get(i);
            for (int i2 = 0; i2 < browseNode.b.a.size(); i2++) {
                if (((ProductDetails.PricingPhase) browseNode.b.a.get(i2)).b == 0L) {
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
        for (int i = 0; i < this.serverConfig.i.size(); i++) {
            ProductDetails.SubscriptionOfferDetails browseNode = (ProductDetails.SubscriptionOfferDetails) this.serverConfig.i.get(i);
            for (int i2 = 0; i2 < browseNode.b.a.size(); i2++) {
                if (((ProductDetails.PricingPhase) browseNode.b.a.get(i2)).b == 0L) {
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
     * Unlike currentHost and currentGroupName, this returns the name of the b == 0 entry.
     */
    public final String currentName() {
        ProductDetails.SubscriptionOfferDetails findDefaultGroup = findDefaultGroup();
        if (findDefaultGroup == null) {
            return null;
        }
        for (int i = 0; i < findDefaultGroup.b.a.size(); i++) {
            ProductDetails.PricingPhase entryHolder = (ProductDetails.PricingPhase) findDefaultGroup.b.a.get(i);
            if (entryHolder.b == 0L) {
                return entryHolder.c;
            }
        }
        return null;
    }

    public final String currentHost() {
        return pickEntry(currentGroup()).a;
    }

    /**
     * Falls back to the first group when no default exists, so an empty server list throws here.
     */
    public final ProductDetails.SubscriptionOfferDetails currentGroup() {
        ProductDetails.SubscriptionOfferDetails findDefaultGroup = findDefaultGroup();
        return findDefaultGroup == null ? (ProductDetails.SubscriptionOfferDetails) this.serverConfig.i.get(0) : findDefaultGroup;
    }

    public final String currentGroupName() {
        return pickEntry(currentGroup()).c;
    }
}
