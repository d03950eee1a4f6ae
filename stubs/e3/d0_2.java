// Stand-in for Play Billing's purchases-updated receiver: the store's PURCHASES_UPDATED broadcast
// (response code, debug message, purchase data list) reaches the PurchasesUpdatedListener.
// c: registered; d: the holder that keeps it.
package e3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public final class d0_2 extends BroadcastReceiver {
    public boolean c;
    public final androidx.appcompat.widget.k_2 d;
    private final l_2 listener;

    public d0_2(androidx.appcompat.widget.k_2 holder, l_2 listener) {
        this.d = holder;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        g_2 result = new g_2();
        result.a = m4.i_2.a(extras, "BillingBroadcastManager");
        result.b = m4.i_2.d(extras, "BillingBroadcastManager");
        List<Purchase> purchases = null;
        ArrayList<String> data = extras == null ? null : extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (data != null) {
            purchases = new ArrayList<>();
            for (String json : data) {
                try {
                    purchases.add(new Purchase(json, ""));
                } catch (org.json.JSONException e) {
                    m4.i_2.e("BillingBroadcastManager", "Unparsable purchase: " + e);
                }
            }
        }
        listener.h(result, purchases);
    }
}
