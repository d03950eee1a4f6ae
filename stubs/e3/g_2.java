// Stand-in for Play Billing's BillingResult, under the names the app's code uses: a is the
// response code (0 OK, 1 user cancelled, ...), b the debug message.
package e3;

public class g_2 {
    public int a;
    public String b = "";

    public g_2() {
    }
}
