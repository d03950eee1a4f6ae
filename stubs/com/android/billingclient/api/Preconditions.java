// Stand-in for Play Billing's internal precondition helper (checkNotNull), as BillingManager's
// inlined client code calls it.
package com.android.billingclient.api;

public final class Preconditions {
    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
