/*
 * Click handler for one product row. It records the row's position as the selection and passes the
 * chosen product to the premium screen.
 */
package app.products;

import android.view.View;

import com.fenralin.pro.activity.PremiumActivity;
import com.fenralin.pro.adapter.PayProductsAdapter;

import app.handlers.ProxyAppCallback;

/**
 * Selects the clicked product row: the adapter redraws the choice marks, and the premium screen
 * takes the product and shows its trial or subscribe view.
 */
public final class ProductClickListener implements View.OnClickListener {
    public final PayProductsAdapter adapter;
    public final int position;

    public ProductClickListener(PayProductsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        // notifyDataSetChanged redraws every row, so the previously selected row loses its mark
        // and the clicked row gains it.
        adapter.notifyDataSetChanged();
        // The listener is the ProxyAppCallback the premium screen made, as in the adapter's constructor.
        PremiumActivity activity = (PremiumActivity) ((ProxyAppCallback) adapter.listener).target;
        activity.selectedProduct = adapter.getSelectedProduct();
        // updateTrialView runs after selectedProduct is set, so it works from the newly chosen
        // product.
        activity.updateTrialView();
    }
}
