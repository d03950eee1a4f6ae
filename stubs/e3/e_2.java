// Stand-in for Play Billing's BillingClientStateListener, under the name BillingManager implements:
// g(result) reports the end of the connection setup.
package e3;

public interface e_2 {
    void g(g_2 result);
}
