// Stand-in for the Play Store's billing service as the billing client (BillingClientImpl) sees it through
// its context: it answers the bind of the billing service, lists the products of the data file
// products.json (next to this file; system property "billing.products" names another), keeps the
// owned purchases in a file of the app's files dir, and gives buy intents whose flow answers unpaid
// (ProxyBillingActivity). Only markPurchased, which a test calls itself, adds a purchase.
package com.android.billingclient.api;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalStore {
    public static final String STORE_PACKAGE = "com.android.vending";
    public static final String BILLING_SERVICE = "com.android.vending.billing.InAppBillingService";
    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    private static final String PURCHASES_FILE = "billing_store_purchases.json";

    public final Context context;

    public LocalStore(Context context) {
        this.context = context;
    }

    public Packages getPackageManager() {
        return new Packages();
    }

    /** The package manager as the client sees it: the store's billing service is installed. */
    public final class Packages {
        public List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
            if (ACTION_BIND.equals(intent.getAction())) {
                ResolveInfo info = new ResolveInfo();
                info.serviceInfo = new ServiceInfo();
                info.serviceInfo.packageName = STORE_PACKAGE;
                info.serviceInfo.name = BILLING_SERVICE;
                return Collections.singletonList(info);
            }
            return context.getPackageManager().queryIntentServices(intent, flags);
        }

        public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        }
    }

    /** Binding the store's billing service connects on the main thread; other binds go to the context. */
    public boolean bindService(Intent intent, final ServiceConnection connection, int flags) {
        final ComponentName component = intent.getComponent();
        if (component == null || !STORE_PACKAGE.equals(component.getPackageName())) {
            return context.bindService(intent, connection, flags);
        }
        new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(component, new Binder()));
        return true;
    }

    /** The products of the data file with one of the ids and the type, in the order of the ids. */
    public List<ProductDetails> products(List<String> ids, String type) throws IOException, JSONException {
        JSONArray catalogue = new JSONArray(readCatalogue());
        List<ProductDetails> found = new ArrayList<>();
        for (String id : ids) {
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject product = catalogue.getJSONObject(i);
                if (product.optString("productId").equals(id) && product.optString("type").equals(type)) {
                    found.add(new ProductDetails(product));
                }
            }
        }
        return found;
    }

    static String readCatalogue() throws IOException {
        InputStream in = LocalStore.class.getResourceAsStream("products.json");
        if (in == null) {
            in = new FileInputStream(System.getProperty("billing.products",
                    "stubs/com/android/billingclient/api/products.json"));
        }
        return readAll(in);
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The owned purchases of a product type. */
    public List<Purchase> purchases(String type) {
        List<Purchase> owned = new ArrayList<>();
        JSONArray all = readPurchases(context);
        for (int i = 0; i < all.length(); i++) {
            JSONObject purchase = all.optJSONObject(i);
            if (type == null || type.equals(purchase.optString("type"))) {
                try {
                    owned.add(new Purchase(purchase.toString(), ""));
                } catch (JSONException e) {
                    // Not written by this store.
                }
            }
        }
        return owned;
    }

    /** Marks an owned purchase acknowledged; false when the token is not owned. */
    public boolean acknowledge(String token) {
        synchronized (LocalStore.class) {
            JSONArray all = readPurchases(context);
            for (int i = 0; i < all.length(); i++) {
                JSONObject purchase = all.optJSONObject(i);
                if (purchase.optString("purchaseToken").equals(token)) {
                    try {
                        purchase.put("acknowledged", true);
                    } catch (JSONException e) {
                        return false;
                    }
                    writePurchases(context, all);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The buy intent of a product: RESPONSE_CODE 4 for an unknown product, 7 for one already owned,
     * else 0 with BUY_INTENT, which ProxyBillingActivity runs.
     */
    public Bundle buyIntent(String productId, String type, Bundle extras) {
        Bundle answer = new Bundle();
        boolean known;
        try {
            known = !products(Collections.singletonList(productId), type).isEmpty();
        } catch (IOException | JSONException e) {
            answer.putInt("RESPONSE_CODE", 6);
            answer.putString("DEBUG_MESSAGE", "Product catalogue unreadable.");
            return answer;
        }
        if (!known) {
            answer.putInt("RESPONSE_CODE", 4);
            answer.putString("DEBUG_MESSAGE", "Item not available.");
            return answer;
        }
        for (Purchase purchase : purchases(type)) {
            if (purchase.getProducts().contains(productId)) {
                answer.putInt("RESPONSE_CODE", 7);
                answer.putString("DEBUG_MESSAGE", "Item already owned.");
                return answer;
            }
        }
        Intent purchaseIntent = new Intent("com.android.vending.billing.PURCHASE");
        purchaseIntent.setPackage(STORE_PACKAGE);
        purchaseIntent.putExtra("productId", productId);
        purchaseIntent.putExtra("type", type);
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchaseIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    /**
     * For tests only (the app never calls it): records a paid, unacknowledged subscription purchase
     * of the product and reports it through PURCHASES_UPDATED, as the store does after a payment.
     */
    public static Purchase markPurchased(Context context, String productId) throws JSONException {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        JSONObject purchase = new JSONObject();
        long now = System.currentTimeMillis();
        purchase.put("orderId", "GPA.local-" + now);
        purchase.put("packageName", appContext.getPackageName());
        purchase.put("productId", productId);
        purchase.put("type", "subs");
        purchase.put("purchaseTime", now);
        purchase.put("purchaseState", 0);
        purchase.put("purchaseToken", "local-" + productId + "-" + now);
        purchase.put("acknowledged", false);
        synchronized (LocalStore.class) {
            JSONArray all = readPurchases(appContext);
            all.put(purchase);
            writePurchases(appContext, all);
        }
        Intent update = new Intent(ACTION_PURCHASES_UPDATED);
        update.setPackage(appContext.getPackageName());
        update.putExtra("RESPONSE_CODE", 0);
        ArrayList<String> data = new ArrayList<>();
        data.add(purchase.toString());
        update.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", data);
        appContext.sendBroadcast(update);
        return new Purchase(purchase.toString(), "");
    }

    private static JSONArray readPurchases(Context context) {
        File file = new File(context.getFilesDir(), PURCHASES_FILE);
        if (!file.exists()) {
            return new JSONArray();
        }
        try {
            return new JSONArray(readAll(new FileInputStream(file)));
        } catch (IOException | JSONException e) {
            return new JSONArray();
        }
    }

    private static void writePurchases(Context context, JSONArray all) {
        File file = new File(context.getFilesDir(), PURCHASES_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(all.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            BillingHelper.logVerbose("LocalStore", "Purchases not saved: " + e);
        }
    }
}
