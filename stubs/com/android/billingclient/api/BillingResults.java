// Stand-in for Play Billing's table of fixed BillingResults. Each constant is a BillingResult; its
// type is BillingResults because MiscUtil holds one in a BillingResults.
package com.android.billingclient.api;

public final class BillingResults extends BillingResult {
    public static final BillingResults ACKNOWLEDGE_NOT_SUPPORTED = new BillingResults(-2, "Client does not support acknowledging purchases.");
    public static final BillingResults BILLING_UNAVAILABLE = new BillingResults(3, "Billing service unavailable on device.");
    public static final BillingResults ALREADY_CONNECTING = new BillingResults(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResults EMPTY_PRODUCT_TYPE = new BillingResults(5, "Product type can not be empty.");
    public static final BillingResults EXTRA_PARAMS_NOT_SUPPORTED = new BillingResults(-2, "Client does not support extra params.");
    public static final BillingResults INVALID_PURCHASE_TOKEN = new BillingResults(5, "Invalid purchase token.");
    public static final BillingResults INTERNAL_ERROR = new BillingResults(6, "An internal error occurred.");
    public static final BillingResults OK = new BillingResults(0, "");
    public static final BillingResults SERVICE_DISCONNECTED = new BillingResults(-1, "Service connection is disconnected.");
    public static final BillingResults SERVICE_TIMEOUT = new BillingResults(-3, "Timeout communicating with service.");
    public static final BillingResults SUBSCRIPTIONS_NOT_SUPPORTED = new BillingResults(-2, "Client does not support subscriptions.");
    public static final BillingResults MULTI_ITEM_NOT_SUPPORTED = new BillingResults(-2, "Client does not support multi-item purchases.");
    public static final BillingResults OFFER_TOKEN_NOT_SUPPORTED = new BillingResults(-2, "Client does not support offer_id_token.");
    public static final BillingResults PRODUCT_DETAILS_NOT_SUPPORTED = new BillingResults(-2, "Client does not support ProductDetails.");

    private BillingResults(int code, String message) {
        super.responseCode = code;
        super.debugMessage = message;
    }
}
