/*
 * Tests PremiumActivity and BillingManager, reading purchase outcomes from the PurchaseEvents
 * posted on the default EventBus. Each test starts with no BillingManager singleton. connect()
 * builds one and drains the main looper, so product details are in place before any product
 * lookup. The tests cover SubscriptionProduct's price and trial math, the product rows, a
 * cancelled purchase flow, the dialog shown on closing, a purchase marked through
 * LocalStore.markPurchased, and how the VIP entry point depends on the billing connection.
 */
package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.LocalStore;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.activity.PremiumActivity;
import com.fenralin.pro.adapter.PayProductsAdapter;
import com.fenralin.pro.utils.MiscUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.Period;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.events.PurchaseEvent;
import app.vpn.BillingManager;
import app.vpn.OperationResult;
import app.vpn.SubscriptionProduct;

/** The premium screen on the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * Collects each PurchaseEvent result in delivery order. It is registered in setUp and
     * unregistered in tearDown, so each test sees only its own events.
     */
    public static class Events {
        public final List<OperationResult> results = new ArrayList<>();

        @Subscribe
        public void onPurchase(PurchaseEvent event) {
            results.add(event.result);
        }
    }

    private Application app;
    private final Events events = new Events();
    /** The premium screens a test opened; destroyed after it, so none stays on EventBus. */
    private final List<ActivityController<PremiumActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the static singleton makes every test build a new BillingManager, so connection
        // state does not carry over from an earlier test.
        BillingManager.instance = null;
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // Each opened screen goes through pause, stop and destroy, in that order, before the
        // collector is unregistered.
        for (ActivityController<PremiumActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(events);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getInstance alone leaves billing unconnected, which the not-ready test relies on.
     * startConnection followed by an idle lets the posted work finish before the caller reads
     * productDetails.
     */
    private BillingManager connect() {
        BillingManager billing = BillingManager.getInstance(app);
        billing.startConnection();
        idle();
        return billing;
    }

    /**
     * Wraps the details whose productId matches in a SubscriptionProduct. An unknown id fails the
     * test with that id as the message.
     */
    private static SubscriptionProduct product(BillingManager billing, String id) {
        for (ProductDetails details : billing.productDetails) {
            if (details.productId.equals(id)) {
                SubscriptionProduct selector = new SubscriptionProduct();
                selector.productDetails = details;
                return selector;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void priceAndTrialComputations() {
        BillingManager billing = connect();
        SubscriptionProduct month = product(billing, "vip_1month");
        // The monthly product's first offer carries the period P3D, which Joda's Period parses as
        // 3 days.
        assertEquals("P3D", month.freeTrialPeriod());
        assertEquals(3, Period.parse(month.freeTrialPeriod()).getDays());
        assertEquals("$9.99", month.formattedPrice());
        // The price is held in micros: 9,990,000 / 1,000,000 gives $9.99, matching the formatted
        // price.
        assertEquals(9990000L, month.pickPricingPhase(month.currentOffer()).priceMicros);
        assertEquals(0, month.indexOfFreeTrialOffer());
        SubscriptionProduct year = product(billing, "vip_12month");
        assertEquals(null, year.freeTrialPeriod());
        assertEquals(-1, year.indexOfFreeTrialOffer());
        // Months are counted as years × 12 + months, so a billing period of either P1Y or P12M
        // gives 12.
        Period period = Period.parse(year.billingPeriod());
        assertEquals(12, period.getYears() * 12 + period.getMonths());
    }

    /**
     * Connects billing before building the screen, records the controller for teardown, and idles
     * so work posted during setup has run.
     */
    private ActivityController<PremiumActivity> open() {
        connect();
        ActivityController<PremiumActivity> controller = Robolectric.buildActivity(PremiumActivity.class).setup();
        opened.add(controller);
        idle();
        return controller;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void premiumScreenListsProductsWithPricesAndTrial() {
        PremiumActivity activity = open().get();
        PayProductsAdapter adapter = activity.productsAdapter;
        assertEquals(3, adapter.getItemCount());
        // One holder is created and then rebound for each position, the way a recycled
        // RecyclerView row would be.
        PayProductsAdapter.ViewHolder row = (PayProductsAdapter.ViewHolder) adapter.onCreateViewHolder(activity.rvProducts, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("$9.99", row.tvPriceTotal.getText().toString());
        assertEquals("$9.99/month", row.tvPriceMonthly.getText().toString());
        assertEquals(View.GONE, row.tvPriceSave.getVisibility());
        adapter.onBindViewHolder(row, 1);
        // Savings are measured against the monthly $9.99. At $6.00, 1 − 6.00/9.99 is about 39.9%,
        // shown as 40%. The 12-month $59.99 / 12 rounds to $5.00, about 49.9%, shown as 50%.
        assertEquals("$6.00/month", row.tvPriceMonthly.getText().toString());
        assertEquals("Save 40%", row.tvPriceSave.getText().toString());
        assertEquals("6", row.tvUnitCount.getText().toString());
        adapter.onBindViewHolder(row, 2);
        assertEquals("$59.99", row.tvPriceTotal.getText().toString());
        assertEquals("$5.00/month", row.tvPriceMonthly.getText().toString());
        assertEquals("Save 50%", row.tvPriceSave.getText().toString());
        // The 6-month row counts 6 but the 12-month row counts 1, so the two rows do not count
        // their periods in the same unit.
        assertEquals("1", row.tvUnitCount.getText().toString());
        assertEquals(View.GONE, row.tvPayState.getVisibility());
        // The first product offers a 3-day trial: the trial view shows.
        assertEquals(View.VISIBLE, activity.rlTrial.getVisibility());
        // While a trial is offered, the trial view shows and the subscribe button is gone.
        assertEquals(View.GONE, activity.btnSubscribe.getVisibility());
        assertEquals("Start 3-day free trial", activity.tvTrial.getText().toString());
    }

    @Test
    public void subscribeEndsUnpaidAndTheScreenStays() {
        PremiumActivity activity = open().get();
        // Pick the 6-month product (no trial): the subscribe view shows.
        PayProductsAdapter.ViewHolder row = (PayProductsAdapter.ViewHolder) activity.productsAdapter.onCreateViewHolder(activity.rvProducts, 0);
        activity.productsAdapter.onBindViewHolder(row, 1);
        // Clicking the bound row sets selectedProduct to the product at position 1.
        row.itemView.performClick();
        assertEquals("vip_6month", activity.selectedProduct.productDetails.productId);
        assertEquals(View.VISIBLE, activity.btnSubscribe.getVisibility());
        activity.btnSubscribe.performClick();
        // The subscribe click starts ProxyBillingActivity by intent. Building that activity from
        // the intent runs the flow, which here ends in a single CANCELED event.
        Intent flow = shadowOf(activity).getNextStartedActivity();
        assertNotNull(flow);
        assertEquals(ProxyBillingActivity.class.getName(), flow.getComponent().getClassName());
        Robolectric.buildActivity(ProxyBillingActivity.class, flow).setup();
        idle();
        assertEquals(1, events.results.size());
        assertEquals(OperationResult.CANCELED, events.results.get(0));
        // A cancelled purchase leaves the screen open and the purchase state at NOT_PAID.
        assertFalse(activity.isFinishing());
        assertEquals(BillingManager.PurchaseState.NOT_PAID, BillingManager.getInstance(app).getPurchaseState());
    }

    @Test
    public void closingWithATrialOfferedShowsTheTrialQuitDialog() {
        PremiumActivity activity = open().get();
        // With a trial offered, this click must show a dialog and leave the activity running. The
        // click inside the dialog then finishes it.
        activity.findViewById(R.id.jd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Don't miss your 3-day free trial!", ((TextView) dialog.findViewById(R.id.v6)).getText().toString());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.d7).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPurchaseTheTestMarksIsAcknowledgedAndPaid() throws Exception {
        PremiumActivity activity = open().get();
        // A main screen is opened alongside to check that its selected state follows the purchase.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.findViewById(R.id.k4).isSelected());
        // Marking the purchase and idling delivers the update. The test then expects DONE as the
        // first event, a PAID state with the product id, a success dialog, and the premium screen
        // still open.
        LocalStore.markPurchased(app, "vip_12month");
        idle();
        // the main screen's VIP flag follows the purchase state
        assertTrue(main.findViewById(R.id.k4).isSelected());
        assertEquals(OperationResult.DONE, events.results.get(0));
        BillingManager billing = BillingManager.getInstance(app);
        assertEquals(BillingManager.PurchaseState.PAID, billing.getPurchaseState());
        assertEquals("vip_12month", billing.getProductId());
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.g6), shadowOf(success).getMessage().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void vipEntryWithBillingNotConnectedShowsTheNotReadyDialog() {
        // The instance is created but startConnection is never called. The VIP entry therefore
        // finds billing not ready, shows a message dialog and starts no activity.
        BillingManager.getInstance(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MiscUtil.startVipActivity(host);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.i0), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void vipEntryWithBillingReadyOpensThePremiumScreen() {
        // With a connected billing manager, the same entry starts PremiumActivity.
        connect();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MiscUtil.startVipActivity(host);
        assertEquals(PremiumActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
