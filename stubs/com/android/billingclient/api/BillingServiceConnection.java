// Stand-in for Play Billing's connection to the store's billing service: once bound, the client is
// connected with the features the local store supports, and the state listener hears OK.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BillingServiceConnection implements ServiceConnection {
    private final BillingClientImpl client;
    private final BillingClientStateListener listener;

    public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.subscriptionsSupported = true;
        client.extraParamsSupported = true;
        client.apiV9Supported = true;
        client.offerTokenSupported = true;
        client.apiV15Supported = true;
        client.multiItemSupported = true;
        client.productDetailsSupported = true;
        client.clientState = 2;
        listener.onBillingSetupFinished(BillingResults.OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.clientState = 0;
    }
}
