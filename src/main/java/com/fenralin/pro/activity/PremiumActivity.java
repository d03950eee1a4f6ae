/*
 * Shows the subscription screen. onCreate builds the product list from the billing manager's
 * product details and wires the subscribe and trial actions. updateTrialView switches between the
 * trial row and the plain subscribe button for selectedProduct, and onViewCloseClicked may
 * interrupt closing with a trial offer dialog. A completed purchase arrives as a PurchaseEvent on
 * the main thread through EventBus, which relies on the register in onCreate and the unregister in
 * onDestroy. If billing is not ready, or the billing manager already reports a product id,
 * onCreate stops early and the later setup steps are skipped.
 */
package com.fenralin.pro.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.R;
import com.fenralin.pro.adapter.PayProductsAdapter;

import com.android.billingclient.api.ProductDetails;

import app.handlers.DismissDialogListener;
import app.handlers.MenuClickListener;
import app.handlers.MultiActionClickListener;
import app.handlers.PayQuitClickListener;
import app.handlers.ProductPurchaseClickListener;
import app.handlers.ProxyAppCallback;
import app.handlers.TrialClickListener;
import app.handlers.TrialQuitClickListener;

import app.vpn.BillingManager;
import app.vpn.OperationResult;
import app.vpn.SubscriptionProduct;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

import org.joda.time.Period;
import org.greenrobot.eventbus.Subscribe;

import base.BaseActivity;

import payment.PaymentHelper;

import ui.filepicker.FilePickerDialog;

import app.events.PurchaseEvent;

public class PremiumActivity extends BaseActivity {
    /**
     * Zero value for the dialogShown flag in onViewCloseClicked and for a missing trial length.
     */
    public static final int FLAG_NONE = 0;

    @BindView(R.id.d_)
    public Button btnSubscribe;
    @BindView(R.id.ck)
    public RelativeLayout rlTrial;
    @BindView(R.id.pu)
    public RecyclerView rvProducts;
    @BindView(R.id.vh)
    public TextView tvRecurring;
    @BindView(R.id.vi)
    public TextView tvRecurringTrial;
    @BindView(R.id.vw)
    public TextView tvStatement;
    @BindView(R.id.w2)
    public TextView tvTrial;
    /**
     * Set only once billing is ready; when onCreate returns at the not-ready dialog, this field
     * and paymentHelper stay null.
     */
    public PayProductsAdapter productsAdapter;
    public PaymentHelper paymentHelper;
    /**
     * The product whose trial and price the views describe; while it is null the plain subscribe
     * view shows and closing finishes without an offer.
     */
    public SubscriptionProduct selectedProduct = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with unregister(this) in onDestroy, so keep both calls or neither. Without it,
        // onPayAction is never called.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Billing not ready: a single informational dialog is shown and onCreate returns, so no
        // adapter, statement listener or purchase buttons are set up.
        if (!BillingManager.getInstance(getApplicationContext()).isReady()) {
            FilePickerDialog.Builder builder = new FilePickerDialog.Builder(this);
            builder.setTitle(R.string.n1);
            builder.setMessage(R.string.g3);
            builder.setPositiveButton(R.string.ii);
            builder.titleColor = R.color.vg;
            builder.listener = new DismissDialogListener();
            builder.show();
            return;
        }
        rvProducts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<SubscriptionProduct> list = new ArrayList<>();
        // One SubscriptionProduct wrapper per product detail, in the billing manager's order. No
        // details gives an empty list.
        for (ProductDetails details : BillingManager.getInstance(getApplicationContext()).productDetails) {
            SubscriptionProduct subscription = new SubscriptionProduct();
            subscription.productDetails = details;
            list.add(subscription);
        }
        this.productsAdapter = new PayProductsAdapter(this, list, new ProxyAppCallback(this));
        rvProducts.setAdapter(this.productsAdapter);
        this.paymentHelper = new PaymentHelper(this);
        this.tvStatement.setOnClickListener(new MenuClickListener(this, 2));
        BillingManager billingManager = BillingManager.getInstance(getApplicationContext());
        // A non-null product id hides the trial row (8 is View.GONE) and returns, so the subscribe
        // and trial click listeners are never attached and updateTrialView is not run.
        if (billingManager.getProductId() != null) {
            this.rlTrial.setVisibility(8);
            return;
        }
        this.btnSubscribe.setOnClickListener(new ProductPurchaseClickListener(this, billingManager));
        this.rlTrial.setOnClickListener(new TrialClickListener(this, billingManager));
        // With selectedProduct still null, this first pass shows the subscribe view.
        updateTrialView();
    }

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayAction(PurchaseEvent paymentEvents) {
        OperationResult result = paymentEvents.result;
        // Only DONE is acted on; every other OperationResult is ignored.
        switch (result) {
            case DONE: {
                MainApplication.setDelay(300000L);
                FilePickerDialog.Builder builder = new FilePickerDialog.Builder(this);
                builder.setTitle(R.string.nf);
                builder.setMessage(R.string.g6);
                builder.setPositiveButton(R.string.ii);
                builder.titleColor = R.color.vg;
                // Confirming the success dialog finishes this activity.
                builder.listener = new FilePickerDialog.NavigationListener() {
                    @Override
                    public final void onConfirm(FilePickerDialog dialog) {
                        PremiumActivity.this.finish();
                    }
                };
                builder.show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        analytics.Tracker.instance.logScreen(getClass().getSimpleName());
    }

    @OnClick
    public void onViewCloseClicked() {
        BillingManager billingManager = BillingManager.getInstance(getApplicationContext());
        // Closes at once when billing is missing or not ready, or a product id is already held, so
        // no trial offer appears in those cases.
        if (billingManager == null || !billingManager.isReady() || billingManager.getProductId() != null) {
            finish();
            return;
        }
        SubscriptionProduct subscription = this.selectedProduct;
        // dialogShown becomes 1 only once the trial dialog is shown, and that skips the finish() at the end.
        int dialogShown = FLAG_NONE;
        if (subscription != null) {
            String trialPeriod = subscription.freeTrialPeriod();
            int trialLength;
            // A null or empty trial period counts as zero days and leads straight to finish().
            if (trialPeriod == null || trialPeriod.isEmpty()) {
                trialLength = FLAG_NONE;
            } else {
                // Joda parses an ISO 8601 period, and getDays reads only the days field: "P3D"
                // gives 3, but "P1W" or "P1M" give 0 and no dialog. A malformed string throws from
                // parse.
                Period period = Period.parse(trialPeriod);
                trialLength = period.getDays();
            }
            if (trialLength != 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.bo, null);
                TextView trialText = (TextView) dialogView.findViewById(R.id.v6);
                TextView priceText = (TextView) dialogView.findViewById(R.id.w0);
                Button quitButton = (Button) dialogView.findViewById(R.id.d7);
                Button trialButton = (Button) dialogView.findViewById(R.id.da);
                ImageView cancelImage = (ImageView) dialogView.findViewById(R.id.jd);
                // Locale.ENGLISH keeps the day count in ASCII digits, e.g. 3 for "P3D".
                trialText.setText(String.format(Locale.ENGLISH, getString(R.string.g_), new Object[]{Integer.valueOf(trialLength)}));
                priceText.setText(getString(R.string.mt, new Object[]{this.selectedProduct.productDetails.name, this.selectedProduct.formattedPrice()}));
                Dialog alertDialog = builder.create();
                // Not cancelable, so back and outside taps do not dismiss it; the quit, cancel and
                // trial views carry the listeners.
                alertDialog.setCancelable(false);
                alertDialog.show();
                // The inflated layout is placed on the dialog window after show(), replacing the
                // content the empty builder produced.
                alertDialog.getWindow().setContentView(dialogView);
                quitButton.setOnClickListener(new PayQuitClickListener(this, alertDialog));
                cancelImage.setOnClickListener(new MultiActionClickListener(alertDialog, 2));
                trialButton.setOnClickListener(new TrialQuitClickListener(this, alertDialog));
                dialogShown = 1;
            }
            // Returning here keeps the activity open behind the offer dialog.
            if (dialogShown != 0) {
                return;
            }
        }
        finish();
    }

    /** The selected product changed: shows its trial, or the subscribe view. */
    public final void refreshTrialState() {
        updateTrialView();
    }

    /**
     * Picks between the two layouts: no product, no trial period or a zero-day period give the
     * subscribe view, and a positive day count hides the subscribe button and recurring text and
     * fills the trial texts.
     */
    public final void updateTrialView() {
        SubscriptionProduct subscription = this.selectedProduct;
        if (subscription == null) {
            showSubscribeView();
            return;
        }
        String trialPeriod = subscription.freeTrialPeriod();
        if (trialPeriod == null || trialPeriod.isEmpty()) {
            showSubscribeView();
            return;
        }
        // rlTrial is made visible before the day check; when the days come out zero or less,
        // showSubscribeView hides it again, e.g. for "P1M".
        this.rlTrial.setVisibility(0);
        Period period = Period.parse(trialPeriod);
        int trialLength = period.getDays();
        if (trialLength <= 0) {
            showSubscribeView();
            return;
        }
        this.btnSubscribe.setVisibility(8);
        this.tvRecurring.setVisibility(8);
        this.rlTrial.setVisibility(0);
        this.tvRecurringTrial.setVisibility(0);
        // The trial text gets the day count, and tvRecurringTrial gets selectedProduct's formatted
        // price and billing period.
        this.tvTrial.setText(String.format(Locale.ENGLISH, getString(R.string.nv), new Object[]{trialLength}));
        this.tvRecurringTrial.setText(getString(R.string.am, this.selectedProduct.formattedPrice(), this.selectedProduct.billingPeriod()));
    }

    /**
     * Exact inverse of the trial view's four visibility changes: 0 is View.VISIBLE and 8 is
     * View.GONE.
     */
    public final void showSubscribeView() {
        this.btnSubscribe.setVisibility(0);
        this.tvRecurring.setVisibility(0);
        this.rlTrial.setVisibility(8);
        this.tvRecurringTrial.setVisibility(8);
    }
}
