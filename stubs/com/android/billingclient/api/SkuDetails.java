// Stand-in for Play Billing's SkuDetails (the old product details type). The app only names it; the
// local store hands out ProductDetails (e3.i_2) instead.
package com.android.billingclient.api;

public class SkuDetails {
}
