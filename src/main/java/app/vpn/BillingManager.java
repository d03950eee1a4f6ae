package app.vpn;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import app.events.PurchaseEvent;
import app.events.PurchaseStateEvent;
import app.events.ServiceStateEvent;
import prefs.Prefs;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fenralin.pro.utils.MiscUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public final class BillingManager implements e3.l_2, e3.e_2 {
    public enum ServiceState {INIT, READY, ERROR}

    public enum PurchaseState {INIT, PAID, NOT_PAID, ERROR}

    public static List<String> subscriptionIds = Arrays.asList("vip_1month", "vip_6month", "vip_12month");
    /** The products a purchase is checked against: the subscriptions. */
    public static List<String> productIds = subscriptionIds;

    public static BillingManager instance = null;
    public e3.d_2 billingClient;
    public List<e3.i_2> productDetails;
    public ServiceState serviceState = ServiceState.INIT;
    public PurchaseState purchaseState = PurchaseState.INIT;
    public String productId = null;
    public String orderId = null;
    public boolean paid = false;


    public BillingManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = new e3.d_2(true, context, this);

        paid = Prefs.getBoolean("localPaid", false);
    }

    public static void setPurchaseState(BillingManager manager, PurchaseState state, String productId, String orderId) {
        synchronized (manager) {
            manager.purchaseState = state;
            EventBus.getDefault().post(new PurchaseStateEvent(state));

            switch (state) {
                case PAID:
                    manager.paid = true;
                    manager.productId = productId;
                    manager.orderId = orderId;
                    Prefs.setBoolean("localPaid", true);
                    break;
                case NOT_PAID:
                    manager.paid = false;
                    manager.productId = null;
                    manager.orderId = null;
                    Prefs.setBoolean("localPaid", false);
                    break;
            }
        }
    }

    public static BillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManager(context);
        }
        return instance;
    }

    public synchronized PurchaseState getPurchaseState() {
        return purchaseState;
    }

    public synchronized String getProductId() {
        return purchaseState == PurchaseState.PAID ? this.productId : null;
    }

    public synchronized String getOrderId() {
        return purchaseState == PurchaseState.PAID ? this.orderId : null;
    }


    public synchronized boolean isReady() {
        return serviceState == ServiceState.READY
                && productDetails != null
                && productDetails.size() != 0
                && (purchaseState == PurchaseState.PAID || purchaseState == PurchaseState.NOT_PAID);
    }


    @Override
    public final void g(e3.g_2 result) {
        if (result.a == 0) {
            // Query the details of all subscription products.
            e3.m_2.a_2 builder = new e3.m_2.a_2();
            ArrayList<e3.m_2.b_2> products = new ArrayList<>();
            for (String id : subscriptionIds) {
                e3.m_2.b_2.a_2 productBuilder = new e3.m_2.b_2.a_2();
                productBuilder.a = id;
                productBuilder.b = "subs";
                if (id == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                products.add(new e3.m_2.b_2(productBuilder));
            }
            if (products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet<String> productTypes = new HashSet<>();
            for (e3.m_2.b_2 product : products) {
                if (!"play_pass_subs".equals(product.b)) {
                    productTypes.add(product.b);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            builder.a = m4.u_2.n(products);
            e3.d_2 client = this.billingClient;
            e3.m_2 params = new e3.m_2(builder);

            e3.j_2 listener = new e3.j_2() {
                public final void a(e3.g_2 result, List<e3.i_2> productDetails) {
                    if (result.a == 0) {
                        BillingManager.this.productDetails = productDetails;
                        setServiceState(ServiceState.READY);

                        // Query the existing subscription purchases.
                        BillingManager owner = BillingManager.this;
                        e3.d_2 purchaseClient = owner.billingClient;
                        PurchaseQueryListener queryListener = new PurchaseQueryListener(owner);
                        Objects.requireNonNull(purchaseClient);
                        e3.g_2 queryResult;
                        if (!purchaseClient.e()) {
                            queryResult = e3.z_2.j;
                        } else if (TextUtils.isEmpty("subs")) {
                            int logLevel = m4.i_2.a;
                            queryResult = e3.z_2.e;
                        } else {
                            if (purchaseClient.j(new e3.u_2(purchaseClient, "subs", queryListener), 30000L,
                                    new e3.r_2(queryListener, 0), purchaseClient.f()) != null) {
                                return;
                            }
                            queryResult = purchaseClient.h();
                        }
                        m4.s emptyProducts = m4.u_2.t;
                        queryListener.a(queryResult, m4.b_2.w);
                    } else {
                        setServiceState(ServiceState.ERROR);
                    }
                }
            };

            e3.g_2 detailsResult;
            ArrayList<e3.i_2> emptyDetails;
            if (!client.e()) {
                detailsResult = e3.z_2.j;
                emptyDetails = new ArrayList<>();
            } else if (!client.o) {
                int logLevel = m4.i_2.a;
                detailsResult = e3.z_2.o;
                emptyDetails = new ArrayList<>();
            } else {
                if (client.j(new e3.n_2(client, params, listener, 1), 30000L, new e3.o_2(listener, 1), client.f()) != null) {
                    return;
                }
                detailsResult = client.h();
                emptyDetails = new ArrayList<>();
            }
            listener.a(detailsResult, emptyDetails);
            return;
        }
        setServiceState(ServiceState.ERROR);
        int code = result.a;
        if (code == 2 || code == 6) {
            throw null;
        }
    }


    @Override
    public final void h(e3.g_2 result, List<Purchase> purchases) {
        if (result.a == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.b() == 1) {
                    EventBus.getDefault().post(new PurchaseEvent(OperationResult.DONE));

                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        String str = purchase.c();
                        if (str == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        e3.a_2 params = new e3.a_2();
                        params.a = str;
                        e3.d_2 client = billingClient;
                        PurchaseAckListener ackListener = new PurchaseAckListener(this, purchase);
                        e3.g_2 ackResult;
                        if (!client.e()) {
                            ackResult = e3.z_2.j;
                        } else if (TextUtils.isEmpty(params.a)) {
                            int logLevel = m4.i_2.a;
                            ackResult = e3.z_2.g;
                        } else if (!client.k) {
                            ackResult = e3.z_2.b;
                        } else {
                            if (client.j(new e3.n_2(client, params, ackListener, 0), 30000L,
                                    new e3.o_2(ackListener, 0), client.f()) != null) {
                                continue;
                            }
                            ackResult = client.h();
                        }
                        ackListener.a(ackResult);
                    }
                } else {
                    EventBus.getDefault().post(new PurchaseEvent(OperationResult.ERROR));
                }
            }
        } else if (result.a == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            EventBus.getDefault().post(new PurchaseEvent(OperationResult.CANCELED));
        } else {
            // Handle any other error codes.
            EventBus.getDefault().post(new PurchaseEvent(OperationResult.ERROR));
        }
    }

    public String launchBillingFlow(Activity activity, SubscriptionProduct subscription,
                                    String oldSku, String oldPurchaseToken) {
        if (!billingClient.e() || serviceState != ServiceState.READY) {
            return "";
        }
        List offers = subscription.productDetails.i;
        int offerIndex;
        if (subscription.getSpecialOffer() != null) {
            offerIndex = subscription.getOfferIndex();
        } else {
            offerIndex = subscription.getOfferIndex();
            if (offerIndex < 0) {
                offerIndex = 0;
            }
        }
        String offerToken = ((e3.i_2.d_2) offers.get(offerIndex)).a;

        ArrayList<e3.f_2.b_2> productDetailsParamsList = new ArrayList<>();
        e3.f_2.b_2.a_2 builder = new e3.f_2.b_2.a_2();
        e3.i_2 details = subscription.productDetails;
        builder.a = details;
        if (details.a() != null) {
            Objects.requireNonNull(details.a());
            builder.b = details.a().a;
        }
        builder.b = offerToken;
        m4.p_2.c(builder.a, "ProductDetails is required for constructing ProductDetailsParams.");
        m4.p_2.c(builder.b, "offerToken is required for constructing ProductDetailsParams.");
        productDetailsParamsList.add(new e3.f_2.b_2(builder));

        e3.f_2.a_2 builderSub;
        ArrayList paramsList;
        if (oldSku == null) {
            builderSub = new e3.f_2.a_2();
            paramsList = new ArrayList<>(productDetailsParamsList);
        } else {
            builderSub = new e3.f_2.a_2();
            boolean hasOldPurchase = !(TextUtils.isEmpty(oldPurchaseToken) && TextUtils.isEmpty(null));
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            if (hasOldPurchase && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            if (!hasOldPurchase && !hasExternalTransactionId) {
                throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
            e3.f_2.c_2 updateParams = new e3.f_2.c_2();
            updateParams.a = oldPurchaseToken;
            updateParams.b = 5;
            e3.f_2.c_2.a_2 updateBuilder = new e3.f_2.c_2.a_2();
            updateBuilder.a = updateParams.a;
            updateBuilder.c = updateParams.b;
            builderSub.b = updateBuilder;
            paramsList = new ArrayList<>(productDetailsParamsList);
        }
        builderSub.a = paramsList;
        e3.f_2 billingParams = builderSub.a();

        e3.d_2 client = billingClient;
        e3.g_2 responseCode;
        done:
        {
            report:
            {
                disconnected:
                {
                    if (client.e()) {
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.addAll(billingParams.f);
                        m4.u_2 productParams = billingParams.e;
                        Iterator skuIterator = skuDetailsList.iterator();
                        SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                        m4.s productIterator = (m4.s) productParams.listIterator(0);
                        e3.f_2.b_2 firstProduct = (e3.f_2.b_2) (productIterator.hasNext() ? productIterator.next() : null);
                        if (skuDetails != null) {
                            throw null;
                        }
                        e3.i_2 product = firstProduct.a;
                        String sku = product.c;
                        String skuType = product.d;
                        if (skuType.equals("subs") && !client.h) {
                            int logLevel = m4.i_2.a;
                            responseCode = e3.z_2.l;
                            break report;
                        }
                        if ((billingParams.b != null || billingParams.c != null || billingParams.d.b != 0
                                || billingParams.a || billingParams.g) && !client.j) {
                            int logLevel = m4.i_2.a;
                            responseCode = e3.z_2.f;
                            break report;
                        }
                        if (skuDetailsList.size() > 1 && !client.n) {
                            int logLevel = m4.i_2.a;
                            responseCode = e3.z_2.m;
                            break report;
                        }
                        if (!productParams.isEmpty() && !client.o) {
                            int logLevel = m4.i_2.a;
                            responseCode = e3.z_2.o;
                            break report;
                        }
                        Callable callable;
                        if (client.j) {
                            boolean apiV9Supported = client.k;
                            boolean pendingPurchasesEnabled = client.p;
                            boolean alternativeBillingEnabled = client.q;
                            String libraryVersion = client.b;
                            int logLevel = m4.i_2.a;
                            Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                            int prorationMode = billingParams.d.b;
                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            }
                            if (!TextUtils.isEmpty(billingParams.b)) {
                                bundle.putString("accountId", billingParams.b);
                            }
                            if (!TextUtils.isEmpty(billingParams.c)) {
                                bundle.putString("obfuscatedProfileId", billingParams.c);
                            }
                            if (billingParams.g) {
                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty(billingParams.d.a)) {
                                bundle.putString("oldSkuPurchaseToken", billingParams.d.a);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("originalExternalTransactionId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            if (apiV9Supported && pendingPurchasesEnabled) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            if (alternativeBillingEnabled) {
                                bundle.putBoolean("enableAlternativeBilling", true);
                            }
                            if (!skuDetailsList.isEmpty()) {
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                Iterator skuTokenIterator = skuDetailsList.iterator();
                                if (skuTokenIterator.hasNext()) {
                                    Objects.requireNonNull((SkuDetails) skuTokenIterator.next());
                                    throw null;
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (skuDetailsList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                    if (1 < skuDetailsList.size()) {
                                        Objects.requireNonNull((SkuDetails) skuDetailsList.get(1));
                                        throw null;
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            } else {
                                ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                for (int index = 0; index < productParams.size(); index++) {
                                    e3.f_2.b_2 productParam = (e3.f_2.b_2) productParams.get(index);
                                    e3.i_2 productDetail = productParam.a;
                                    if (!productDetail.g.isEmpty()) {
                                        skuDetailsTokens.add(productDetail.g);
                                    }
                                    offerIdTokens.add(productParam.b);
                                    if (!TextUtils.isEmpty(productDetail.h)) {
                                        serializedDocIds.add(productDetail.h);
                                    }
                                    if (index > 0) {
                                        additionalSkus.add(((e3.f_2.b_2) productParams.get(index)).a.c);
                                        additionalSkuTypes.add(((e3.f_2.b_2) productParams.get(index)).a.d);
                                    }
                                }
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (!serializedDocIds.isEmpty()) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                if (!additionalSkus.isEmpty()) {
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.l) {
                                responseCode = e3.z_2.n;
                                break report;
                            }
                            if (skuDetails != null) {
                                throw null;
                            }
                            boolean hasSkuPackageName;
                            if (!TextUtils.isEmpty(firstProduct.a.b())) {
                                bundle.putString("skuPackageName", firstProduct.a.b());
                                hasSkuPackageName = true;
                            } else {
                                hasSkuPackageName = false;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            Intent activityIntent = activity.getIntent();
                            if (activityIntent == null) {
                                int level = m4.i_2.a;
                            } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", proxyPackage);
                                try {
                                    bundle.putString("proxyPackageVersion",
                                            client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            // Pick the billing API version from the supported features.
                            int apiVersion = client.o && !productParams.isEmpty() ? 17
                                    : client.m && hasSkuPackageName ? 15
                                    : client.k ? 9 : 6;
                            callable = new e3.p_2(client, apiVersion, sku, skuType, billingParams, bundle);
                        } else {
                            callable = new e3.q(client, sku, skuType);
                        }
                        Future future = client.j(callable, 5000L, null, client.c);
                        try {
                            Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int resultCode = m4.i_2.a(bundle, "BillingClient");
                            String debugMessage = m4.i_2.d(bundle, "BillingClient");
                            if (resultCode != 0) {
                                int logLevel = m4.i_2.a;
                                responseCode = new e3.g_2();
                                responseCode.a = resultCode;
                                responseCode.b = debugMessage;
                                client.g(responseCode);
                                break done;
                            }
                            Intent proxyIntent = new Intent(activity, ProxyBillingActivity.class);
                            proxyIntent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                            activity.startActivity(proxyIntent);
                        } catch (TimeoutException | CancellationException e) {
                            int logLevel = m4.i_2.a;
                            responseCode = e3.z_2.k;
                            break report;
                        } catch (Exception e) {
                            int logLevel = m4.i_2.a;
                            break disconnected;
                        }
                        responseCode = e3.z_2.i;
                        break done;
                    }
                }
                responseCode = e3.z_2.j;
            }
            client.g(responseCode);
        }

        switch (responseCode.a) {
            case -3:
                return "Timeout";
            case -2:
                return "Error processing request.";
            case -1:
                return "Play Store service is not connected now";
            case 0:
                return "Subscribed Successfully";
            case 1:
                throw null;
            case 2:
                throw null;
            case 3:
                throw null;
            case 4:
                return "Item not available";
            case 6:
                throw null;
            case 7:
                return "Selected item is already owned";
            default:
                return "";
        }
    }

    public synchronized void setServiceState(ServiceState state) {
        serviceState = state;
        if (state == ServiceState.ERROR) {
            EventBus.getDefault().post(new ServiceStateEvent());
        }
        MiscUtil.logFAEvent("service_state", "name", state.name());
    }


    public void startConnection() {
        e3.d_2 client = billingClient;
        e3.g_2 setupResult;
        if (client.e()) {
            m4.i_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupResult = e3.z_2.i;
        } else if (client.a == 1) {
            int logLevel = m4.i_2.a;
            setupResult = e3.z_2.d;
        } else if (client.a == 3) {
            int logLevel = m4.i_2.a;
            setupResult = e3.z_2.j;
        } else {
            client.a = 1;
            androidx.appcompat.widget.k_2 receiverHolder = client.d;
            Objects.requireNonNull(receiverHolder);
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            e3.d0_2 receiver = (e3.d0_2) receiverHolder.u;
            Context context = (Context) receiverHolder.t;
            if (!receiver.c) {
                context.registerReceiver((e3.d0_2) receiver.d.u, filter);
                receiver.c = true;
            }
            m4.i_2.e("BillingClient", "Starting in-app billing setup.");
            client.g = new e3.y_2(client, this);
            // Bind to the Play Store billing service.
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(component);
                        bindIntent.putExtra("playBillingLibraryVersion", client.b);
                        if (client.e.bindService(bindIntent, client.g, 1)) {
                            m4.i_2.e("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                    }
                    int logLevel = m4.i_2.a;
                }
            }
            client.a = 0;
            m4.i_2.e("BillingClient", "Billing service unavailable on device.");
            setupResult = e3.z_2.c;
        }
        g(setupResult);
    }

}
