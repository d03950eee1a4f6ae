// Stand-in for Play Billing's SkuDetails (the old product details type). The app only names it; the
// local store hands out ProductDetails instead.
package com.android.billingclient.api;

/**
 * Empty here, unlike Play Billing's SkuDetails, which parses a product's JSON.
 */
public class SkuDetails {
}
