// Stand-in for Play Billing's AcknowledgePurchaseResponseListener, under the name
// PurchaseAckListener implements.
package e3;

public interface b_2 {
    void a(g_2 result);
}
