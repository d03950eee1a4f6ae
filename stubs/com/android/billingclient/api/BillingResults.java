// Stand-in for Play Billing's table of fixed BillingResults, under the names the app's code uses.
// Each constant is a BillingResult; its type is BillingResults because MiscUtil holds one in a BillingResults.
package com.android.billingclient.api;

public final class BillingResults extends BillingResult {
    public static final BillingResults b = new BillingResults(-2, "Client does not support acknowledging purchases.");
    public static final BillingResults c = new BillingResults(3, "Billing service unavailable on device.");
    public static final BillingResults d = new BillingResults(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResults e = new BillingResults(5, "Product type can not be empty.");
    public static final BillingResults f = new BillingResults(-2, "Client does not support extra params.");
    public static final BillingResults g = new BillingResults(5, "Invalid purchase token.");
    public static final BillingResults h = new BillingResults(6, "An internal error occurred.");
    public static final BillingResults i = new BillingResults(0, "");
    public static final BillingResults j = new BillingResults(-1, "Service connection is disconnected.");
    public static final BillingResults k = new BillingResults(-3, "Timeout communicating with service.");
    public static final BillingResults l = new BillingResults(-2, "Client does not support subscriptions.");
    public static final BillingResults m = new BillingResults(-2, "Client does not support multi-item purchases.");
    public static final BillingResults n = new BillingResults(-2, "Client does not support offer_id_token.");
    public static final BillingResults o = new BillingResults(-2, "Client does not support ProductDetails.");

    private BillingResults(int code, String message) {
        super.a = code;
        super.b = message;
    }
}
