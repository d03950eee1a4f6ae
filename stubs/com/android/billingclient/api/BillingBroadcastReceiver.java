// Stand-in for Play Billing's purchases-updated receiver: the store's PURCHASES_UPDATED broadcast
// (response code, debug message, purchase data list) reaches the PurchasesUpdatedListener.
// registered: whether it is registered; manager: the broadcast manager that keeps it.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class BillingBroadcastReceiver extends BroadcastReceiver {
    public boolean registered;
    public final BillingBroadcastManager manager;
    private final PurchasesUpdatedListener listener;

    public BillingBroadcastReceiver(BillingBroadcastManager holder, PurchasesUpdatedListener listener) {
        this.manager = holder;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        BillingResult result = new BillingResult();
        result.responseCode = BillingHelper.getResponseCodeFromBundle(extras, "BillingBroadcastManager");
        result.debugMessage = BillingHelper.getDebugMessageFromBundle(extras, "BillingBroadcastManager");
        List<Purchase> purchases = null;
        ArrayList<String> data = extras == null ? null : extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (data != null) {
            purchases = new ArrayList<>();
            for (String json : data) {
                try {
                    purchases.add(new Purchase(json, ""));
                } catch (org.json.JSONException e) {
                    BillingHelper.logVerbose("BillingBroadcastManager", "Unparsable purchase: " + e);
                }
            }
        }
        listener.onPurchasesUpdated(result, purchases);
    }
}
