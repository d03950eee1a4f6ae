// Stand-in for Play Billing's buy-intent task of the old store API (no extra parameters).
package e3;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class q implements Callable<Bundle> {
    private final d_2 client;
    private final String sku;
    private final String type;

    public q(d_2 client, String sku, String type) {
        this.client = client;
        this.sku = sku;
        this.type = type;
    }

    @Override
    public Bundle call() {
        return client.e.buyIntent(sku, type, null);
    }
}
