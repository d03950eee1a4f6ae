// Stand-in for Play Billing's store tasks that answer a listener (kind 1: product details for a
// QueryProductDetailsParams to a ProductDetailsResponseListener; kind 0: acknowledgement of an
// AcknowledgePurchaseParams to an AcknowledgePurchaseResponseListener). The answer is posted to
// the main thread.
package e3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class n_2 implements Callable<Object> {
    private final d_2 client;
    private final Object params;
    private final Object listener;
    private final int kind;

    public n_2(d_2 client, Object params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 1) {
            final j_2 detailsListener = (j_2) listener;
            List<String> ids = new ArrayList<>();
            String type = null;
            for (Object item : ((m_2) params).a) {
                m_2.b_2 product = (m_2.b_2) item;
                ids.add(product.a);
                type = product.b;
            }
            List<i_2> details;
            g_2 result;
            try {
                details = client.e.products(ids, type);
                result = z_2.i;
            } catch (Exception e) {
                m4.i_2.e("BillingClient", "Product catalogue unreadable: " + e);
                details = new ArrayList<>();
                result = z_2.h;
            }
            final List<i_2> answer = details;
            final g_2 answerResult = result;
            client.c.post(() -> detailsListener.a(answerResult, answer));
        } else {
            final b_2 ackListener = (b_2) listener;
            final g_2 result;
            if (client.e.acknowledge(((a_2) params).a)) {
                result = z_2.i;
            } else {
                result = new g_2();
                result.a = 8;
                result.b = "Item not owned.";
            }
            client.c.post(() -> ackListener.a(result));
        }
        return null;
    }
}
