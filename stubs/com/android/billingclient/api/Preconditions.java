// Stand-in for Play Billing's internal precondition helper (checkNotNull), under the name
// BillingManager's inlined client code calls.
package com.android.billingclient.api;

public final class Preconditions {
    public static Object c(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
