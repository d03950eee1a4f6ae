// Stand-in for Play Billing's internal precondition helper (checkNotNull), under the name
// BillingManager's inlined client code calls.
package m4;

public final class p_2 {
    public static Object c(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
