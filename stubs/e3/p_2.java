// Stand-in for Play Billing's buy-intent task (the current store API): asks the store for the
// intent that runs the purchase of a product; returns the store's bundle (RESPONSE_CODE,
// BUY_INTENT).
package e3;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class p_2 implements Callable<Bundle> {
    private final d_2 client;
    private final String sku;
    private final String type;
    private final Bundle extras;

    public p_2(d_2 client, int apiVersion, String sku, String type, f_2 params, Bundle extras) {
        this.client = client;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        return client.e.buyIntent(sku, type, extras);
    }
}
