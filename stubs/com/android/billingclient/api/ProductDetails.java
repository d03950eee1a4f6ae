// Stand-in for Play Billing's ProductDetails, built from one product of the local store's data
// file: id, type, title, name, details token, serialized doc id, the subscription offers
// (SubscriptionOfferDetails: offer token and pricing phases; PricingPhase: formatted price, price
// in micros, ISO billing period), the one-time offer (none for subscriptions) and the package name.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    public final String productId;
    public final String productType;
    public final String title;
    public final String name;
    public final String skuDetailsToken;
    public final String serializedDocId;
    public final List<SubscriptionOfferDetails> subscriptionOfferDetails = new ArrayList<>();
    private final String packageName;

    public ProductDetails(JSONObject json) {
        this.productId = json.optString("productId");
        this.productType = json.optString("type");
        this.title = json.optString("title");
        this.name = json.optString("name");
        this.skuDetailsToken = json.optString("skuDetailsToken");
        this.serializedDocId = json.optString("serializedDocid");
        this.packageName = json.optString("packageName");
        JSONArray offers = json.optJSONArray("offers");
        for (int n = 0; offers != null && n < offers.length(); n++) {
            JSONObject offer = offers.optJSONObject(n);
            List<PricingPhase> phases = new ArrayList<>();
            JSONArray list = offer.optJSONArray("phases");
            for (int p = 0; list != null && p < list.length(); p++) {
                JSONObject phase = list.optJSONObject(p);
                phases.add(new PricingPhase(phase.optString("formattedPrice"), phase.optLong("priceMicros"),
                        phase.optString("billingPeriod")));
            }
            subscriptionOfferDetails.add(new SubscriptionOfferDetails(offer.optString("offerToken"), new PricingPhases(phases)));
        }
    }

    /** The one-time purchase offer; subscriptions have none. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return null;
    }

    public String getPackageName() {
        return packageName;
    }

    /** One-time purchase offer and its offer token. */
    public static final class OneTimePurchaseOfferDetails {
        public String offerToken;
    }

    /** Pricing phase: formatted price, price in micros (0 for a free trial), ISO period. */
    public static final class PricingPhase {
        public final String formattedPrice;
        public final long priceMicros;
        public final String billingPeriod;

        public PricingPhase(String formattedPrice, long priceMicros, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceMicros = priceMicros;
            this.billingPeriod = billingPeriod;
        }
    }

    /** Pricing phases of an offer. */
    public static final class PricingPhases {
        public final List<PricingPhase> pricingPhaseList;

        public PricingPhases(List<PricingPhase> phases) {
            this.pricingPhaseList = phases;
        }
    }

    /** Subscription offer: the offer token and its pricing phases. */
    public static final class SubscriptionOfferDetails {
        public final String offerToken;
        public final PricingPhases pricingPhases;

        public SubscriptionOfferDetails(String offerToken, PricingPhases phases) {
            this.offerToken = offerToken;
            this.pricingPhases = phases;
        }
    }
}
