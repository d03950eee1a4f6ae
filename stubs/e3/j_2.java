// Stand-in for Play Billing's ProductDetailsResponseListener, under the name BillingManager uses.
package e3;

import java.util.List;

public interface j_2 {
    void a(g_2 result, List<i_2> productDetails);
}
