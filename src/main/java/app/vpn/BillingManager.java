/*
 * Runs in-app subscription billing on the Play Billing client. startConnection binds the store
 * billing service. onBillingSetupFinished then queries details for the subscription products and,
 * once they arrive, the existing "subs" purchases. Outcomes land in serviceState and
 * purchaseState, which isReady combines and which are announced on the EventBus. launchBillingFlow
 * turns a SubscriptionProduct into purchase or upgrade parameters, fetches a buy intent and starts
 * ProxyBillingActivity, returning a message for the user. onPurchasesUpdated posts a PurchaseEvent
 * for each outcome and acknowledges unacknowledged purchases. The paid flag is mirrored in the
 * "localPaid" preference so it survives restarts.
 */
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

/**
 * Acts as both the purchases listener, passed to the client in the constructor, and the setup
 * listener, passed to BillingServiceConnection in startConnection, so every billing callback lands
 * on this object.
 */
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Stays INIT until setup finishes, becomes READY once product details load, and becomes ERROR
     * when setup or the details query fails.
     */
    public enum ServiceState {INIT, READY, ERROR}

    /**
     * isReady treats only PAID and NOT_PAID as settled, so INIT and ERROR keep the manager not
     * ready.
     */
    public enum PurchaseState {INIT, PAID, NOT_PAID, ERROR}

    /**
     * Every id here is queried with type "subs" in onBillingSetupFinished, in this order.
     */
    public static List<String> subscriptionIds = Arrays.asList("vip_1month", "vip_6month", "vip_12month");
    /** The products a purchase is checked against: the subscriptions. */
    public static List<String> productIds = subscriptionIds;

    /**
     * Created lazily by getInstance and shared by the whole process.
     */
    public static BillingManager instance = null;
    /**
     * Owns the binding to the store service; the methods below read its clientState and feature
     * flags directly.
     */
    public BillingClientImpl billingClient;
    /**
     * Null until the details query succeeds; isReady also requires the list to be non-empty.
     */
    public List<ProductDetails> productDetails;
    public ServiceState serviceState = ServiceState.INIT;
    public PurchaseState purchaseState = PurchaseState.INIT;
    /**
     * productId and orderId mean something only while purchaseState is PAID; the getters return
     * null in every other state.
     */
    public String productId = null;
    public String orderId = null;
    /**
     * Seeded from "localPaid" before any query runs, so it holds the last known ownership while
     * the service is still connecting.
     */
    public boolean paid = false;


    /**
     * Builds the client, but nothing connects until startConnection is called.
     */
    public BillingManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = new BillingClientImpl(true, context, this);

        paid = Prefs.getBoolean("localPaid", false);
    }

    /**
     * Locks on the given manager, the same monitor the getters use, so state, ids and the paid
     * flag change together. The event is posted for every state, but paid, the ids and the
     * preference change only for PAID and NOT_PAID; INIT and ERROR leave the previous values
     * stored.
     */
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

    /**
     * Only the first call uses the context; later calls ignore it and return the existing
     * instance.
     */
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
        // A stale id left over from an earlier PAID state is hidden once the state changes.
        return purchaseState == PurchaseState.PAID ? this.productId : null;
    }

    public synchronized String getOrderId() {
        return purchaseState == PurchaseState.PAID ? this.orderId : null;
    }


    /**
     * A manager that is READY with loaded details but whose purchase query has not settled
     * (purchaseState INIT) still returns false.
     */
    public synchronized boolean isReady() {
        return serviceState == ServiceState.READY
                && productDetails != null
                && productDetails.size() != 0
                && (purchaseState == PurchaseState.PAID || purchaseState == PurchaseState.NOT_PAID);
    }


    /**
     * Receives the setup outcome, either from the service connection or directly from
     * startConnection when no binding happens. On code 0 it chains two asynchronous queries:
     * product details first, then, inside the details callback, existing purchases. Purchases are
     * therefore queried only after the details succeed.
     */
    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        if (result.responseCode == 0) {
            // Query the details of all subscription products.
            QueryProductDetailsParams.Builder builder = new QueryProductDetailsParams.Builder();
            // Builds one "subs" Product for each id in subscriptionIds.
            ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (String id : subscriptionIds) {
                QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
                productBuilder.productId = id;
                productBuilder.productType = "subs";
                // This check runs after the builder has been filled, and a null id makes the whole
                // setup callback throw.
                if (id == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                products.add(new QueryProductDetailsParams.Product(productBuilder));
            }
            // Reachable only if subscriptionIds is empty.
            if (products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // Collects the distinct product types, leaving out "play_pass_subs". Every entry here
            // is "subs", so the set holds one element and the check below passes.
            HashSet<String> productTypes = new HashSet<>();
            for (QueryProductDetailsParams.Product product : products) {
                if (!"play_pass_subs".equals(product.productType)) {
                    productTypes.add(product.productType);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            builder.productList = ImmutableList.copyOf(products);
            BillingClientImpl client = this.billingClient;
            QueryProductDetailsParams params = new QueryProductDetailsParams(builder);

            // Runs when the details query completes or times out, or when the fallback below calls
            // it directly. On code 0 it stores the list, marks READY and starts the purchase
            // query, whose PurchaseQueryListener settles purchaseState.
            ProductDetailsResponseListener listener = new ProductDetailsResponseListener() {
                public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
                    if (result.responseCode == 0) {
                        BillingManager.this.productDetails = productDetails;
                        // READY is set before the purchase query, so serviceState can be READY
                        // while isReady stays false until purchaseState settles.
                        setServiceState(ServiceState.READY);

                        // Query the existing subscription purchases.
                        BillingManager owner = BillingManager.this;
                        BillingClientImpl purchaseClient = owner.billingClient;
                        PurchaseQueryListener queryListener = new PurchaseQueryListener(owner);
                        Objects.requireNonNull(purchaseClient);
                        BillingResult queryResult;
                        // This follows the same fallback pattern as the details query. If the
                        // client is disconnected or the task cannot be scheduled, the listener is
                        // called at once with that result and an empty list.
                        if (!purchaseClient.isReady()) {
                            queryResult = BillingResults.SERVICE_DISCONNECTED;
                        } else if (TextUtils.isEmpty("subs")) {
                            int logLevel = BillingHelper.LOG_LEVEL;
                            queryResult = BillingResults.EMPTY_PRODUCT_TYPE;
                        } else {
                            // runTask schedules the query with a 30000 ms limit and a
                            // PurchasesTimeout on the main handler. A non-null future means the
                            // listener will be called later, so the method returns here.
                            if (purchaseClient.runTask(new QueryPurchasesTask(purchaseClient, "subs", queryListener), 30000L,
                                    new PurchasesTimeout(queryListener, 0), purchaseClient.getMainHandler()) != null) {
                                return;
                            }
                            queryResult = purchaseClient.getUnavailableResult();
                        }
                        UnmodifiableListIterator emptyProducts = ImmutableList.EMPTY_ITERATOR;
                        queryListener.onQueryPurchasesResponse(queryResult, RegularImmutableList.EMPTY);
                    } else {
                        // A failed details query leaves productDetails as it was and marks ERROR,
                        // which posts a ServiceStateEvent.
                        setServiceState(ServiceState.ERROR);
                    }
                }
            };

            // Picks an immediate result when the query cannot be scheduled: the client is
            // disconnected, product details are unsupported, or runTask returns null. The listener
            // is then invoked synchronously with an empty list.
            BillingResult detailsResult;
            ArrayList<ProductDetails> emptyDetails;
            if (!client.isReady()) {
                detailsResult = BillingResults.SERVICE_DISCONNECTED;
                emptyDetails = new ArrayList<>();
            } else if (!client.productDetailsSupported) {
                int logLevel = BillingHelper.LOG_LEVEL;
                detailsResult = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                emptyDetails = new ArrayList<>();
            } else {
                // Same 30000 ms limit, with ListenerTimeout as the fallback; a non-null future
                // means the callback will arrive asynchronously.
                if (client.runTask(new ListenerTask(client, params, listener, 1), 30000L, new ListenerTimeout(listener, 1), client.getMainHandler()) != null) {
                    return;
                }
                detailsResult = client.getUnavailableResult();
                emptyDetails = new ArrayList<>();
            }
            listener.onProductDetailsResponse(detailsResult, emptyDetails);
            return;
        }
        // Any non-zero setup code marks the service ERROR.
        setServiceState(ServiceState.ERROR);
        int code = result.responseCode;
        if (code == 2 || code == 6) {
            throw null;
        }
    }


    /**
     * Handles purchase-flow outcomes from the client. Code 0 with a list posts one PurchaseEvent
     * per purchase and acknowledges the completed ones that still need it. Code 1 posts CANCELED.
     * Every other code, and code 0 with a null list, posts a single ERROR.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // Only state 1 counts as completed; any other state posts ERROR and is never
                // acknowledged.
                if (purchase.getPurchaseState() == 1) {
                    EventBus.getDefault().post(new PurchaseEvent(OperationResult.DONE));

                    // A missing "acknowledged" key defaults to true, so only purchases that
                    // explicitly report false are acknowledged.
                    if (!purchase.parsedJson.optBoolean("acknowledged", true)) {
                        String purchaseToken = purchase.getPurchaseToken();
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                        params.purchaseToken = purchaseToken;
                        BillingClientImpl client = billingClient;
                        PurchaseAckListener ackListener = new PurchaseAckListener(this, purchase);
                        BillingResult ackResult;
                        // Acknowledgement uses the same fallback. A disconnected client, an empty
                        // token or missing acknowledge support yields an immediate result, which
                        // is passed straight to PurchaseAckListener.
                        if (!client.isReady()) {
                            ackResult = BillingResults.SERVICE_DISCONNECTED;
                        } else if (TextUtils.isEmpty(params.purchaseToken)) {
                            int logLevel = BillingHelper.LOG_LEVEL;
                            ackResult = BillingResults.INVALID_PURCHASE_TOKEN;
                        } else if (!client.apiV9Supported) {
                            ackResult = BillingResults.ACKNOWLEDGE_NOT_SUPPORTED;
                        } else {
                            if (client.runTask(new ListenerTask(client, params, ackListener, 0), 30000L,
                                    new ListenerTimeout(ackListener, 0), client.getMainHandler()) != null) {
                                // Once the task is scheduled, the loop moves on to the next
                                // purchase and the listener is called asynchronously.
                                continue;
                            }
                            ackResult = client.getUnavailableResult();
                        }
                        ackListener.onAcknowledgePurchaseResponse(ackResult);
                    }
                } else {
                    EventBus.getDefault().post(new PurchaseEvent(OperationResult.ERROR));
                }
            }
        } else if (result.responseCode == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            EventBus.getDefault().post(new PurchaseEvent(OperationResult.CANCELED));
        } else {
            // Handle any other error codes.
            EventBus.getDefault().post(new PurchaseEvent(OperationResult.ERROR));
        }
    }

    /**
     * Starts a purchase of the given subscription, or a replacement when oldSku is non-null, and
     * returns a message for the user. It returns "" at once if the client or service is not ready.
     * Otherwise it checks device support, waits up to 5000 ms for a buy intent and starts
     * ProxyBillingActivity. The purchase outcome itself arrives later in onPurchasesUpdated, so
     * "Subscribed Successfully" only means the flow was launched.
     */
    public String launchBillingFlow(Activity activity, SubscriptionProduct subscription,
                                    String oldSku, String oldPurchaseToken) {
        if (!billingClient.isReady() || serviceState != ServiceState.READY) {
            return "";
        }
        List offers = subscription.productDetails.subscriptionOfferDetails;
        int offerIndex;
        // Both branches read getOfferIndex, but a negative index is clamped only when there is no
        // special offer; for example -1 becomes 0, the first offer.
        if (subscription.getSpecialOffer() != null) {
            offerIndex = subscription.getOfferIndex();
        } else {
            offerIndex = subscription.getOfferIndex();
            if (offerIndex < 0) {
                offerIndex = 0;
            }
        }
        // offers must have an element at offerIndex; the token of that element selects the offer
        // being bought.
        String offerToken = ((ProductDetails.SubscriptionOfferDetails) offers.get(offerIndex)).offerToken;

        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams.Builder builder = new BillingFlowParams.ProductDetailsParams.Builder();
        ProductDetails details = subscription.productDetails;
        builder.productDetails = details;
        if (details.getOneTimePurchaseOfferDetails() != null) {
            Objects.requireNonNull(details.getOneTimePurchaseOfferDetails());
            builder.offerToken = details.getOneTimePurchaseOfferDetails().offerToken;
        }
        builder.offerToken = offerToken;
        // Each check throws if its value is null, before any request reaches the store.
        Preconditions.checkNotNull(builder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
        Preconditions.checkNotNull(builder.offerToken, "offerToken is required for constructing ProductDetailsParams.");
        productDetailsParamsList.add(new BillingFlowParams.ProductDetailsParams(builder));

        BillingFlowParams.Builder builderSub;
        ArrayList paramsList;
        // A null oldSku means a plain purchase; otherwise the request also carries subscription
        // update parameters.
        if (oldSku == null) {
            builderSub = new BillingFlowParams.Builder();
            paramsList = new ArrayList<>(productDetailsParamsList);
        } else {
            builderSub = new BillingFlowParams.Builder();
            // Traced: hasOldPurchase reduces to "oldPurchaseToken is non-empty", and
            // hasExternalTransactionId is always false. So the first check never fires, and an
            // empty or null token throws the second.
            boolean hasOldPurchase = !(TextUtils.isEmpty(oldPurchaseToken) && TextUtils.isEmpty(null));
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            if (hasOldPurchase && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            if (!hasOldPurchase && !hasExternalTransactionId) {
                throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
            BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
            updateParams.oldPurchaseToken = oldPurchaseToken;
            // Every replacement uses this same non-zero proration mode, which makes it require
            // extraParamsSupported further down.
            updateParams.prorationMode = 5;
            BillingFlowParams.SubscriptionUpdateParams.Builder updateBuilder = new BillingFlowParams.SubscriptionUpdateParams.Builder();
            updateBuilder.oldPurchaseToken = updateParams.oldPurchaseToken;
            updateBuilder.prorationMode = updateParams.prorationMode;
            builderSub.subscriptionUpdateParams = updateBuilder;
            paramsList = new ArrayList<>(productDetailsParamsList);
        }
        builderSub.productDetailsParamsList = paramsList;
        BillingFlowParams billingParams = builderSub.build();

        BillingClientImpl client = billingClient;
        BillingResult responseCode;
        // The labels give three exits. break done skips reporting, either because the result was
        // already reported or because the flow launched. break report sends the chosen error to
        // reportPurchaseFlowResult. break disconnected falls through to SERVICE_DISCONNECTED and
        // reports that. The switch below maps whatever responseCode ends up holding.
        done:
        {
            report:
            {
                disconnected:
                {
                    // A client that is not ready and an unexpected exception while waiting for the
                    // buy intent both end as SERVICE_DISCONNECTED.
                    if (client.isReady()) {
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.addAll(billingParams.skuDetailsList);
                        ImmutableList productParams = billingParams.productDetailsParamsList;
                        Iterator skuIterator = skuDetailsList.iterator();
                        SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                        UnmodifiableListIterator productIterator = (UnmodifiableListIterator) productParams.listIterator(0);
                        // Only the first entry of each list is inspected; sku and skuType below
                        // come from the first product.
                        BillingFlowParams.ProductDetailsParams firstProduct = (BillingFlowParams.ProductDetailsParams) (productIterator.hasNext() ? productIterator.next() : null);
                        if (skuDetails != null) {
                            throw null;
                        }
                        ProductDetails product = firstProduct.productDetails;
                        String sku = product.productId;
                        String skuType = product.productType;
                        // The feature checks stop at the first unsupported feature and report it
                        // before any request is sent.
                        if (skuType.equals("subs") && !client.subscriptionsSupported) {
                            int logLevel = BillingHelper.LOG_LEVEL;
                            responseCode = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                            break report;
                        }
                        // A replacement always has a non-zero proration mode, so on a client
                        // without extraParamsSupported it fails here with
                        // EXTRA_PARAMS_NOT_SUPPORTED.
                        if ((billingParams.accountId != null || billingParams.profileId != null || billingParams.subscriptionUpdateParams.prorationMode != 0
                                || billingParams.legacyOfferPersonalized || billingParams.offerPersonalized) && !client.extraParamsSupported) {
                            int logLevel = BillingHelper.LOG_LEVEL;
                            responseCode = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                            break report;
                        }
                        if (skuDetailsList.size() > 1 && !client.multiItemSupported) {
                            int logLevel = BillingHelper.LOG_LEVEL;
                            responseCode = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                            break report;
                        }
                        if (!productParams.isEmpty() && !client.productDetailsSupported) {
                            int logLevel = BillingHelper.LOG_LEVEL;
                            responseCode = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                            break report;
                        }
                        Callable callable;
                        // With extra params the request is a bundle-based BuyIntentTask. Otherwise
                        // LegacyBuyIntentTask gets only sku and skuType, so no offer token or
                        // update data is sent.
                        if (client.extraParamsSupported) {
                            boolean apiV9Supported = client.apiV9Supported;
                            boolean pendingPurchasesEnabled = client.pendingPurchasesEnabled;
                            boolean alternativeBillingEnabled = client.alternativeBillingEnabled;
                            String libraryVersion = client.versionName;
                            int logLevel = BillingHelper.LOG_LEVEL;
                            // Each optional key is added only when its value is set, so the store
                            // sees missing keys rather than empty ones.
                            Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                            int prorationMode = billingParams.subscriptionUpdateParams.prorationMode;
                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            }
                            if (!TextUtils.isEmpty(billingParams.accountId)) {
                                bundle.putString("accountId", billingParams.accountId);
                            }
                            if (!TextUtils.isEmpty(billingParams.profileId)) {
                                bundle.putString("obfuscatedProfileId", billingParams.profileId);
                            }
                            if (billingParams.offerPersonalized) {
                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            // The old purchase token for a replacement travels in this key.
                            if (!TextUtils.isEmpty(billingParams.subscriptionUpdateParams.oldPurchaseToken)) {
                                bundle.putString("oldSkuPurchaseToken", billingParams.subscriptionUpdateParams.oldPurchaseToken);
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
                            // Pending purchases are flagged only when both API 9 support and the
                            // client option are on.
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
                                // Every product adds its offer token; details tokens and doc ids
                                // are added only when non-empty, and products after the first go
                                // to the additional lists. With the single product built above,
                                // the offer list holds one token and the additional lists stay
                                // empty, so their keys are omitted.
                                ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                for (int index = 0; index < productParams.size(); index++) {
                                    BillingFlowParams.ProductDetailsParams productParam = (BillingFlowParams.ProductDetailsParams) productParams.get(index);
                                    ProductDetails productDetail = productParam.productDetails;
                                    if (!productDetail.skuDetailsToken.isEmpty()) {
                                        skuDetailsTokens.add(productDetail.skuDetailsToken);
                                    }
                                    offerIdTokens.add(productParam.offerToken);
                                    if (!TextUtils.isEmpty(productDetail.serializedDocId)) {
                                        serializedDocIds.add(productDetail.serializedDocId);
                                    }
                                    if (index > 0) {
                                        additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productParams.get(index)).productDetails.productId);
                                        additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productParams.get(index)).productDetails.productType);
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
                            // The offer token list is always added on this path, so every
                            // ProductDetails purchase requires offerTokenSupported.
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.offerTokenSupported) {
                                responseCode = BillingResults.OFFER_TOKEN_NOT_SUPPORTED;
                                break report;
                            }
                            if (skuDetails != null) {
                                throw null;
                            }
                            boolean hasSkuPackageName;
                            // A non-empty package name adds skuPackageName, which the version
                            // choice below needs for API 15.
                            if (!TextUtils.isEmpty(firstProduct.productDetails.getPackageName())) {
                                bundle.putString("skuPackageName", firstProduct.productDetails.getPackageName());
                                hasSkuPackageName = true;
                            } else {
                                hasSkuPackageName = false;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            // If the launching activity carries a PROXY_PACKAGE extra, that
                            // package and its version name are forwarded. A package that is not
                            // installed is recorded as "package not found" instead of failing the
                            // launch.
                            Intent activityIntent = activity.getIntent();
                            if (activityIntent == null) {
                                int level = BillingHelper.LOG_LEVEL;
                            } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", proxyPackage);
                                try {
                                    bundle.putString("proxyPackageVersion",
                                            client.storeContext.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            // Pick the billing API version from the supported features.
                            int apiVersion = client.productDetailsSupported && !productParams.isEmpty() ? 17
                                    : client.apiV15Supported && hasSkuPackageName ? 15
                                    : client.apiV9Supported ? 9 : 6;
                            callable = new BuyIntentTask(client, apiVersion, sku, skuType, billingParams, bundle);
                        } else {
                            callable = new LegacyBuyIntentTask(client, sku, skuType);
                        }
                        // There is no timeout callback; instead the calling thread blocks on get
                        // for up to 5000 ms waiting for the result bundle.
                        Future future = client.runTask(callable, 5000L, null, client.mainHandler);
                        try {
                            Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int resultCode = BillingHelper.getResponseCodeFromBundle(bundle, "BillingClient");
                            String debugMessage = BillingHelper.getDebugMessageFromBundle(bundle, "BillingClient");
                            // A non-zero store code is reported here, and break done skips the
                            // second report before the code is mapped to a message.
                            if (resultCode != 0) {
                                int logLevel = BillingHelper.LOG_LEVEL;
                                responseCode = new BillingResult();
                                responseCode.responseCode = resultCode;
                                responseCode.debugMessage = debugMessage;
                                client.reportPurchaseFlowResult(responseCode);
                                break done;
                            }
                            // ProxyBillingActivity receives the store's PendingIntent under the
                            // "BUY_INTENT" extra.
                            Intent proxyIntent = new Intent(activity, ProxyBillingActivity.class);
                            proxyIntent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                            activity.startActivity(proxyIntent);
                        } catch (TimeoutException | CancellationException e) {
                            int logLevel = BillingHelper.LOG_LEVEL;
                            responseCode = BillingResults.SERVICE_TIMEOUT;
                            break report;
                        } catch (Exception e) {
                            int logLevel = BillingHelper.LOG_LEVEL;
                            break disconnected;
                        }
                        // break done means a launched flow is not passed to
                        // reportPurchaseFlowResult.
                        responseCode = BillingResults.OK;
                        break done;
                    }
                }
                responseCode = BillingResults.SERVICE_DISCONNECTED;
            }
            client.reportPurchaseFlowResult(responseCode);
        }

        // Codes without a case, for example 5 or 8, return "", the same value as the not-ready
        // early return.
        switch (responseCode.responseCode) {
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

    /**
     * Synchronized with isReady. Only ERROR posts a ServiceStateEvent, but every call, including a
     * repeat of the current state, passes the state name to MiscUtil.logFAEvent.
     */
    public synchronized void setServiceState(ServiceState state) {
        serviceState = state;
        if (state == ServiceState.ERROR) {
            EventBus.getDefault().post(new ServiceStateEvent());
        }
        MiscUtil.logFAEvent("service_state", "name", state.name());
    }


    /**
     * Starts setup. A ready client reports OK, clientState 1 reports ALREADY_CONNECTING and
     * clientState 3 reports SERVICE_DISCONNECTED. Each of these goes synchronously to
     * onBillingSetupFinished, where OK re-queries details and purchases and the others mark ERROR.
     * Otherwise it registers the purchases receiver, binds the store service and returns, leaving
     * the result to the connection. If no matching service is found or binding fails,
     * BILLING_UNAVAILABLE is delivered instead.
     */
    public void startConnection() {
        BillingClientImpl client = billingClient;
        BillingResult setupResult;
        if (client.isReady()) {
            BillingHelper.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupResult = BillingResults.OK;
        } else if (client.clientState == 1) {
            int logLevel = BillingHelper.LOG_LEVEL;
            setupResult = BillingResults.ALREADY_CONNECTING;
        } else if (client.clientState == 3) {
            int logLevel = BillingHelper.LOG_LEVEL;
            setupResult = BillingResults.SERVICE_DISCONNECTED;
        } else {
            // clientState is set to 1 before binding, so a second call made during binding gets
            // ALREADY_CONNECTING.
            client.clientState = 1;
            BillingBroadcastManager receiverHolder = client.broadcastManager;
            Objects.requireNonNull(receiverHolder);
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            BillingBroadcastReceiver receiver = (BillingBroadcastReceiver) receiverHolder.receiver;
            Context context = (Context) receiverHolder.context;
            // The registered flag stops the receiver from being registered again on a later call.
            if (!receiver.registered) {
                context.registerReceiver((BillingBroadcastReceiver) receiver.manager.receiver, filter);
                receiver.registered = true;
            }
            BillingHelper.logVerbose("BillingClient", "Starting in-app billing setup.");
            client.serviceConnection = new BillingServiceConnection(client, this);
            // Bind to the Play Store billing service.
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first resolved service is tried, and only if it belongs to
            // "com.android.vending" and has a class name.
            List<ResolveInfo> services = client.storeContext.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(component);
                        bindIntent.putExtra("playBillingLibraryVersion", client.versionName);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns
                        // without calling onBillingSetupFinished.
                        if (client.storeContext.bindService(bindIntent, client.serviceConnection, 1)) {
                            BillingHelper.logVerbose("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                    }
                    int logLevel = BillingHelper.LOG_LEVEL;
                }
            }
            // clientState goes back to 0, so neither the 1 nor the 3 branch above blocks a later
            // retry.
            client.clientState = 0;
            BillingHelper.logVerbose("BillingClient", "Billing service unavailable on device.");
            setupResult = BillingResults.BILLING_UNAVAILABLE;
        }
        onBillingSetupFinished(setupResult);
    }

}
