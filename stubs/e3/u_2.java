// Stand-in for Play Billing's purchases query task: the store's owned purchases of a product type
// are posted to the PurchasesResponseListener on the main thread.
package e3;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.Callable;

public final class u_2 implements Callable<Object> {
    private final d_2 client;
    private final String type;
    private final k_2 listener;

    public u_2(d_2 client, String type, k_2 listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Object call() {
        final List<Purchase> purchases = client.e.purchases(type);
        client.c.post(() -> listener.a(z_2.i, purchases));
        return null;
    }
}
