// Stand-in for Play Billing's AcknowledgePurchaseParams: a is the purchase token.
package e3;

public class a_2 {
    public String a;
}
