// Stand-in for Play Billing's ProxyBillingActivity, which runs the store's buy intent and reports
// the outcome. The local store takes no payment: every purchase answers unpaid, reported like a
// flow the buyer cancelled (response code 1) through the PURCHASES_UPDATED broadcast.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Play Billing's ProxyBillingActivity, which launches the buy intent and relays its
        // result, this stub never starts it and answers at once.
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        Intent result = new Intent(LocalStore.ACTION_PURCHASES_UPDATED);
        result.setPackage(getPackageName());
        if (buyIntent == null) {
            result.putExtra("RESPONSE_CODE", 6);
            result.putExtra("DEBUG_MESSAGE", "An internal error occurred.");
        } else {
            result.putExtra("RESPONSE_CODE", 1);
            result.putExtra("DEBUG_MESSAGE", "Purchase not paid.");
        }
        sendBroadcast(result);
        finish();
    }
}
