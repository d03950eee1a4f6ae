// Stand-in for Play Billing's BillingResult: the response code (0 OK, 1 user cancelled, ...) and
// the debug message.
package com.android.billingclient.api;

public class BillingResult {
    public int responseCode;
    public String debugMessage = "";

    public BillingResult() {
    }
}
