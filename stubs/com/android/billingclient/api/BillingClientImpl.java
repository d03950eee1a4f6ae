// Stand-in for Play Billing's client (BillingClientImpl), as BillingManager's inlined calls use it.
// It talks to the local store (LocalStore) instead of the Play Store app: clientState (0
// disconnected, 1 connecting, 2 connected, 3 closed), the library version, the main-thread handler,
// the broadcast manager of the purchases-updated receiver, the store as the client sees it through
// its context, the service connection, and the features the store supports (set once connected).
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BillingClientImpl {
    public int clientState = 0;
    public final String versionName = "5.0.0";
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BillingBroadcastManager broadcastManager;
    public final LocalStore storeContext;
    public BillingServiceConnection serviceConnection;
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean apiV9Supported;
    public boolean offerTokenSupported;
    public boolean apiV15Supported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean pendingPurchasesEnabled;
    public boolean alternativeBillingEnabled;
    private final PurchasesUpdatedListener purchasesListener;

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.pendingPurchasesEnabled = enablePendingPurchases;
        this.purchasesListener = listener;
        this.broadcastManager = new BillingBroadcastManager(appContext, listener);
        this.storeContext = new LocalStore(appContext);
    }

    /** Ready: connected to the store. */
    public boolean isReady() {
        return clientState == 2 && serviceConnection != null;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /** The result of a task the client could not run. */
    public BillingResult getUnavailableResult() {
        return clientState == 0 || clientState == 3 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.INTERNAL_ERROR;
    }

    /**
     * Runs a store task and returns its future. The local store answers at once, so the task runs
     * here and is done before its timeout could fire.
     */
    public Future<?> runTask(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<?> future = new FutureTask<>(task);
        future.run();
        return future;
    }

    /** Reports a purchase flow that ended before the store was reached, on the main thread. */
    public void reportPurchaseFlowResult(final BillingResult result) {
        mainHandler.post(() -> purchasesListener.onPurchasesUpdated(result, null));
    }
}
