// Stand-in for Play Billing's ProductDetails, under the names the app's code uses, built from one
// product of the local store's data file: productId (also c), d type, e title, f name, g details token,
// h serialized doc id, i the subscription offers (SubscriptionOfferDetails: a offer token, b.a pricing phases;
// PricingPhase: a formatted price, b price in micros (also priceMicros), c ISO billing period), a() the one-time offer
// (none for subscriptions), b() the package name.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    public final String productId;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final String g;
    public final String h;
    public final List<SubscriptionOfferDetails> i = new ArrayList<>();
    private final String packageName;

    public ProductDetails(JSONObject json) {
        this.productId = json.optString("productId");
        this.c = this.productId;
        this.d = json.optString("type");
        this.e = json.optString("title");
        this.f = json.optString("name");
        this.g = json.optString("skuDetailsToken");
        this.h = json.optString("serializedDocid");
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
            i.add(new SubscriptionOfferDetails(offer.optString("offerToken"), new PricingPhases(phases)));
        }
    }

    /** The one-time purchase offer; subscriptions have none. */
    public OneTimePurchaseOfferDetails a() {
        return null;
    }

    public String b() {
        return packageName;
    }

    /** One-time purchase offer: a the offer token. */
    public static final class OneTimePurchaseOfferDetails {
        public String a;
    }

    /** Pricing phase: a formatted price, b price in micros (0 for a free trial), c ISO period. */
    public static final class PricingPhase {
        public final String a;
        public final long b;
        public final long priceMicros;
        public final String c;

        public PricingPhase(String formattedPrice, long priceMicros, String billingPeriod) {
            this.a = formattedPrice;
            this.b = priceMicros;
            this.priceMicros = priceMicros;
            this.c = billingPeriod;
        }
    }

    /** Pricing phases of an offer. */
    public static final class PricingPhases {
        public final List<PricingPhase> a;

        public PricingPhases(List<PricingPhase> phases) {
            this.a = phases;
        }
    }

    /** Subscription offer: a the offer token, b its pricing phases. */
    public static final class SubscriptionOfferDetails {
        public final String a;
        public final PricingPhases b;

        public SubscriptionOfferDetails(String offerToken, PricingPhases phases) {
            this.a = offerToken;
            this.b = phases;
        }
    }
}
