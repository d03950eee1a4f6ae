// Stand-in for Play Billing's client (BillingClientImpl), under the names BillingManager's inlined
// calls use. It talks to the local store (LocalStore) instead of the Play Store app:
// a connection state (0 disconnected, 1 connecting, 2 connected, 3 closed), b library version,
// c main-thread handler, d the holder of the purchases-updated receiver, e the store as the client
// sees it through its context, g the service connection, h..q the features the store supports
// (set once connected; p: pending purchases enabled).
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.LocalStore;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BillingClientImpl {
    public int a = 0;
    public final String b = "5.0.0";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final BillingBroadcastManager d;
    public final LocalStore e;
    public BillingServiceConnection g;
    public boolean h;
    public boolean j;
    public boolean k;
    public boolean l;
    public boolean m;
    public boolean n;
    public boolean o;
    public boolean p;
    public boolean q;
    private final PurchasesUpdatedListener purchasesListener;

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.p = enablePendingPurchases;
        this.purchasesListener = listener;
        this.d = new BillingBroadcastManager(appContext, listener);
        this.e = new LocalStore(appContext);
    }

    /** Ready: connected to the store. */
    public boolean e() {
        return a == 2 && g != null;
    }

    public Handler f() {
        return c;
    }

    /** The result of a task the client could not run. */
    public BillingResult h() {
        return a == 0 || a == 3 ? BillingResults.j : BillingResults.h;
    }

    /**
     * Runs a store task and returns its future. The local store answers at once, so the task runs
     * here and is done before its timeout could fire.
     */
    public Future<?> j(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<?> future = new FutureTask<>(task);
        future.run();
        return future;
    }

    /** Reports a purchase flow that ended before the store was reached, on the main thread. */
    public void g(final BillingResult result) {
        c.post(() -> purchasesListener.h(result, null));
    }
}
