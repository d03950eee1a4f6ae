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
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingBroadcastManager;
import com.android.billingclient.api.BillingBroadcastReceiver;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingHelper;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BillingServiceConnection;
import com.android.billingclient.api.BuyIntentTask;
import com.android.billingclient.api.ImmutableList;
import com.android.billingclient.api.LegacyBuyIntentTask;
import com.android.billingclient.api.ListenerTask;
import com.android.billingclient.api.ListenerTimeout;
import com.android.billingclient.api.Preconditions;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesTimeout;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesTask;
import com.android.billingclient.api.RegularImmutableList;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.UnmodifiableListIterator;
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

public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    public enum ServiceState {INIT, READY, ERROR}

    public enum PurchaseState {INIT, PAID, NOT_PAID, ERROR}

    public static List<String> subscriptionIds = Arrays.asList("vip_1month", "vip_6month", "vip_12month");
    /** The products a purchase is checked against: the subscriptions. */
    public static List<String> productIds = subscriptionIds;

    public static BillingManager instance = null;
    public BillingClientImpl billingClient;
    public List<ProductDetails> productDetails;
    public ServiceState serviceState = ServiceState.INIT;
    public PurchaseState purchaseState = PurchaseState.INIT;
    public String productId = null;
    public String orderId = null;
    public boolean paid = false;


    public BillingManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = new BillingClientImpl(true, context, this);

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
    public final void g(BillingResult result) {
        if (result.a == 0) {
            // Query the details of all subscription products.
            QueryProductDetailsParams.Builder builder = new QueryProductDetailsParams.Builder();
            ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (String id : subscriptionIds) {
                QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
                productBuilder.a = id;
                productBuilder.b = "subs";
                if (id == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                products.add(new QueryProductDetailsParams.Product(productBuilder));
            }
            if (products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet<String> productTypes = new HashSet<>();
            for (QueryProductDetailsParams.Product product : products) {
                if (!"play_pass_subs".equals(product.b)) {
                    productTypes.add(product.b);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            builder.a = ImmutableList.n(products);
            BillingClientImpl client = this.billingClient;
            QueryProductDetailsParams params = new QueryProductDetailsParams(builder);

            ProductDetailsResponseListener listener = new ProductDetailsResponseListener() {
                public final void a(BillingResult result, List<ProductDetails> productDetails) {
                    if (result.a == 0) {
                        BillingManager.this.productDetails = productDetails;
                        setServiceState(ServiceState.READY);

                        // Query the existing subscription purchases.
                        BillingManager owner = BillingManager.this;
                        BillingClientImpl purchaseClient = owner.billingClient;
                        PurchaseQueryListener queryListener = new PurchaseQueryListener(owner);
                        Objects.requireNonNull(purchaseClient);
                        BillingResult queryResult;
                        if (!purchaseClient.e()) {
                            queryResult = BillingResults.j;
                        } else if (TextUtils.isEmpty("subs")) {
                            int logLevel = BillingHelper.a;
                            queryResult = BillingResults.e;
                        } else {
                            if (purchaseClient.j(new QueryPurchasesTask(purchaseClient, "subs", queryListener), 30000L,
                                    new PurchasesTimeout(queryListener, 0), purchaseClient.f()) != null) {
                                return;
                            }
                            queryResult = purchaseClient.h();
                        }
                        UnmodifiableListIterator emptyProducts = ImmutableList.t;
                        queryListener.a(queryResult, RegularImmutableList.w);
                    } else {
                        setServiceState(ServiceState.ERROR);
                    }
                }
            };

            BillingResult detailsResult;
            ArrayList<ProductDetails> emptyDetails;
            if (!client.e()) {
                detailsResult = BillingResults.j;
                emptyDetails = new ArrayList<>();
            } else if (!client.o) {
                int logLevel = BillingHelper.a;
                detailsResult = BillingResults.o;
                emptyDetails = new ArrayList<>();
            } else {
                if (client.j(new ListenerTask(client, params, listener, 1), 30000L, new ListenerTimeout(listener, 1), client.f()) != null) {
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
    public final void h(BillingResult result, List<Purchase> purchases) {
        if (result.a == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.b() == 1) {
                    EventBus.getDefault().post(new PurchaseEvent(OperationResult.DONE));

                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        String str = purchase.c();
                        if (str == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                        params.a = str;
                        BillingClientImpl client = billingClient;
                        PurchaseAckListener ackListener = new PurchaseAckListener(this, purchase);
                        BillingResult ackResult;
                        if (!client.e()) {
                            ackResult = BillingResults.j;
                        } else if (TextUtils.isEmpty(params.a)) {
                            int logLevel = BillingHelper.a;
                            ackResult = BillingResults.g;
                        } else if (!client.k) {
                            ackResult = BillingResults.b;
                        } else {
                            if (client.j(new ListenerTask(client, params, ackListener, 0), 30000L,
                                    new ListenerTimeout(ackListener, 0), client.f()) != null) {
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

    public String launchBillingFlow(Activity activity, ServerSelector serverSelector,
                                    String oldSku, String oldPurchaseToken) {
        if (!billingClient.e() || serviceState != ServiceState.READY) {
            return "";
        }
        List offers = serverSelector.serverConfig.i;
        int offerIndex;
        if (serverSelector.getSpecialOffer() != null) {
            offerIndex = serverSelector.getOfferIndex();
        } else {
            offerIndex = serverSelector.getOfferIndex();
            if (offerIndex < 0) {
                offerIndex = 0;
            }
        }
        String offerToken = ((ProductDetails.SubscriptionOfferDetails) offers.get(offerIndex)).a;

        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams.Builder builder = new BillingFlowParams.ProductDetailsParams.Builder();
        ProductDetails details = serverSelector.serverConfig;
        builder.a = details;
        if (details.a() != null) {
            Objects.requireNonNull(details.a());
            builder.b = details.a().a;
        }
        builder.b = offerToken;
        Preconditions.c(builder.a, "ProductDetails is required for constructing ProductDetailsParams.");
        Preconditions.c(builder.b, "offerToken is required for constructing ProductDetailsParams.");
        productDetailsParamsList.add(new BillingFlowParams.ProductDetailsParams(builder));

        BillingFlowParams.Builder builderSub;
        ArrayList paramsList;
        if (oldSku == null) {
            builderSub = new BillingFlowParams.Builder();
            paramsList = new ArrayList<>(productDetailsParamsList);
        } else {
            builderSub = new BillingFlowParams.Builder();
            boolean hasOldPurchase = !(TextUtils.isEmpty(oldPurchaseToken) && TextUtils.isEmpty(null));
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            if (hasOldPurchase && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            if (!hasOldPurchase && !hasExternalTransactionId) {
                throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
            BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
            updateParams.a = oldPurchaseToken;
            updateParams.b = 5;
            BillingFlowParams.SubscriptionUpdateParams.Builder updateBuilder = new BillingFlowParams.SubscriptionUpdateParams.Builder();
            updateBuilder.a = updateParams.a;
            updateBuilder.c = updateParams.b;
            builderSub.b = updateBuilder;
            paramsList = new ArrayList<>(productDetailsParamsList);
        }
        builderSub.a = paramsList;
        BillingFlowParams billingParams = builderSub.a();

        BillingClientImpl client = billingClient;
        BillingResult responseCode;
        done:
        {
            report:
            {
                disconnected:
                {
                    if (client.e()) {
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.addAll(billingParams.f);
                        ImmutableList productParams = billingParams.e;
                        Iterator skuIterator = skuDetailsList.iterator();
                        SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                        UnmodifiableListIterator productIterator = (UnmodifiableListIterator) productParams.listIterator(0);
                        BillingFlowParams.ProductDetailsParams firstProduct = (BillingFlowParams.ProductDetailsParams) (productIterator.hasNext() ? productIterator.next() : null);
                        if (skuDetails != null) {
                            throw null;
                        }
                        ProductDetails product = firstProduct.a;
                        String sku = product.c;
                        String skuType = product.d;
                        if (skuType.equals("subs") && !client.h) {
                            int logLevel = BillingHelper.a;
                            responseCode = BillingResults.l;
                            break report;
                        }
                        if ((billingParams.b != null || billingParams.c != null || billingParams.d.b != 0
                                || billingParams.a || billingParams.g) && !client.j) {
                            int logLevel = BillingHelper.a;
                            responseCode = BillingResults.f;
                            break report;
                        }
                        if (skuDetailsList.size() > 1 && !client.n) {
                            int logLevel = BillingHelper.a;
                            responseCode = BillingResults.m;
                            break report;
                        }
                        if (!productParams.isEmpty() && !client.o) {
                            int logLevel = BillingHelper.a;
                            responseCode = BillingResults.o;
                            break report;
                        }
                        Callable callable;
                        if (client.j) {
                            boolean apiV9Supported = client.k;
                            boolean pendingPurchasesEnabled = client.p;
                            boolean alternativeBillingEnabled = client.q;
                            String libraryVersion = client.b;
                            int logLevel = BillingHelper.a;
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
                                    BillingFlowParams.ProductDetailsParams productParam = (BillingFlowParams.ProductDetailsParams) productParams.get(index);
                                    ProductDetails productDetail = productParam.a;
                                    if (!productDetail.g.isEmpty()) {
                                        skuDetailsTokens.add(productDetail.g);
                                    }
                                    offerIdTokens.add(productParam.b);
                                    if (!TextUtils.isEmpty(productDetail.h)) {
                                        serializedDocIds.add(productDetail.h);
                                    }
                                    if (index > 0) {
                                        additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productParams.get(index)).a.c);
                                        additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productParams.get(index)).a.d);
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
                                responseCode = BillingResults.n;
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
                                int level = BillingHelper.a;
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
                            callable = new BuyIntentTask(client, apiVersion, sku, skuType, billingParams, bundle);
                        } else {
                            callable = new LegacyBuyIntentTask(client, sku, skuType);
                        }
                        Future future = client.j(callable, 5000L, null, client.c);
                        try {
                            Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int resultCode = BillingHelper.a(bundle, "BillingClient");
                            String debugMessage = BillingHelper.d(bundle, "BillingClient");
                            if (resultCode != 0) {
                                int logLevel = BillingHelper.a;
                                responseCode = new BillingResult();
                                responseCode.a = resultCode;
                                responseCode.b = debugMessage;
                                client.g(responseCode);
                                break done;
                            }
                            Intent proxyIntent = new Intent(activity, ProxyBillingActivity.class);
                            proxyIntent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                            activity.startActivity(proxyIntent);
                        } catch (TimeoutException | CancellationException e) {
                            int logLevel = BillingHelper.a;
                            responseCode = BillingResults.k;
                            break report;
                        } catch (Exception e) {
                            int logLevel = BillingHelper.a;
                            break disconnected;
                        }
                        responseCode = BillingResults.i;
                        break done;
                    }
                }
                responseCode = BillingResults.j;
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
        BillingClientImpl client = billingClient;
        BillingResult setupResult;
        if (client.e()) {
            BillingHelper.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupResult = BillingResults.i;
        } else if (client.a == 1) {
            int logLevel = BillingHelper.a;
            setupResult = BillingResults.d;
        } else if (client.a == 3) {
            int logLevel = BillingHelper.a;
            setupResult = BillingResults.j;
        } else {
            client.a = 1;
            BillingBroadcastManager receiverHolder = client.d;
            Objects.requireNonNull(receiverHolder);
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            BillingBroadcastReceiver receiver = (BillingBroadcastReceiver) receiverHolder.u;
            Context context = (Context) receiverHolder.t;
            if (!receiver.c) {
                context.registerReceiver((BillingBroadcastReceiver) receiver.d.u, filter);
                receiver.c = true;
            }
            BillingHelper.e("BillingClient", "Starting in-app billing setup.");
            client.g = new BillingServiceConnection(client, this);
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
                            BillingHelper.e("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                    }
                    int logLevel = BillingHelper.a;
                }
            }
            client.a = 0;
            BillingHelper.e("BillingClient", "Billing service unavailable on device.");
            setupResult = BillingResults.c;
        }
        g(setupResult);
    }

}
