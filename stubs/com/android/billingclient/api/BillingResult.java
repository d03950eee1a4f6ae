// Stand-in for Play Billing's BillingResult, under the names the app's code uses: a is the
// response code (0 OK, 1 user cancelled, ...), b the debug message.
package com.android.billingclient.api;

public class BillingResult {
    public int a;
    public String b = "";

    public BillingResult() {
    }
}
