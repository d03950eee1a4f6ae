/*
 * Shows subscription products as selectable cards in a RecyclerView. The constructor finds the
 * one-month product's price to use as the savings reference and reads the subscribed product id
 * from BillingManager. It also pushes the initially selected product into the PremiumActivity
 * behind the listener. onBindViewHolder derives, for each row, the per-month price, the period
 * label, the savings percentage, the selection highlight and the subscribed badge. Row clicks go
 * to a ProductClickListener built with the adapter and the position. selectedPosition,
 * monthlyPrice and subscribedProductId are set up once and then read on every bind.
 */
package com.fenralin.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenralin.pro.R;
import com.fenralin.pro.activity.PremiumActivity;

import java.util.List;
import java.util.Locale;

import app.handlers.ProxyAppCallback;
import app.products.ProductClickListener;

import org.joda.time.Period;

import app.vpn.BillingManager;
import app.vpn.SubscriptionProduct;

public final class PayProductsAdapter extends RecyclerView.Adapter {
    public List<SubscriptionProduct> products;
    public PayProductsAdapter.ProductListener listener;
    /**
     * Index of the highlighted row, starting at the first product. getSelectedProduct returns null
     * when this is negative or the list is empty, but nothing checks the upper bound, so it must
     * stay below products.size().
     */
    public int selectedPosition = 0;
    /**
     * Set only in the constructor. Each row compares its productId with this value, and a null
     * value matches no row.
     */
    public String subscribedProductId = null;
    public Context context;
    /**
     * Price of the first one-month product in currency units. It stays 0 when no product has a
     * one-month period, and the savings text is filled only while it is above 0.
     */
    public double monthlyPrice = 0;

    public interface ProductListener {
    }

    /**
     * The product listener as ProxyAppCallback implements it.
     */
    public interface Listener extends ProductListener {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ho)
        public FrameLayout flBackground;
        @BindView(R.id.vb)
        public TextView tvPriceMonthly;
        @BindView(R.id.va)
        public TextView tvPriceTotal;
        @BindView(R.id.jc)
        public ImageView ivChoose;
        @BindView(R.id.v9)
        public TextView tvPayState;
        @BindView(R.id.w3)
        public TextView tvUnit;
        @BindView(R.id.w4)
        public TextView tvUnitCount;
        @BindView(R.id.vc)
        public TextView tvPriceSave;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The listener must be a ProxyAppCallback whose target is a PremiumActivity, otherwise the
     * casts at the end of this constructor throw ClassCastException.
     */
    public PayProductsAdapter(Context context, List<SubscriptionProduct> products, PayProductsAdapter.ProductListener listener) {
        this.context = context;
        this.products = products;
        // The price of the one-month product is the reference for the savings shown on longer periods.
        for (SubscriptionProduct product : products) {
            // priceMicros counts millionths of a currency unit, so 4990000 becomes 4.99.
            double price = (double) product.pickPricingPhase(product.currentOffer()).priceMicros / 1000000.0d;
            Period period;
            // Joda-Time parses the ISO-8601 period text, such as P1M or P1Y.
            period = Period.parse(product.billingPeriod());
            // The month count is getYears() times 12 plus getMonths(); 1 and 0 give 12.
            int months = period.getYears() * 12 + period.getMonths();
            // The loop stops at the first one-month product, so any later ones are ignored.
            if (months == 1) {
                monthlyPrice = price;
                break;
            }
        }
        subscribedProductId = BillingManager.getInstance(context).getProductId();
        this.listener = listener;
        // The activity receives the first product, or null for an empty list, before
        // refreshTrialState runs.
        SubscriptionProduct selected = getSelectedProduct();
        PremiumActivity activity = (PremiumActivity) ((ProxyAppCallback) listener).target;
        activity.selectedProduct = selected;
        activity.refreshTrialState();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        SubscriptionProduct product = products.get(position);


        double unitPrice = (double) product.pickPricingPhase(product.currentOffer()).priceMicros / 1000000.0d;
        Period period;
        period = Period.parse(product.billingPeriod());
        int months = period.getYears() * 12 + period.getMonths();
        // The total is divided by the month count, so 59.99 for P1Y gives 12 months and 4.999 per
        // month. A day- or week-only period gives 0 months, and the double division then yields
        // Infinity or NaN rather than throwing.
        double monthlyPrice = unitPrice / months;
        // The currency is the text in front of the first digit of the formatted price.
        String formattedPrice = product.formattedPrice();
        // For example, "US$12.99" gives "US$". "12,99 €" gives an empty prefix because the digit
        // comes first, and text with no digit also leaves it empty.
        String currency = "";
        for (int i = 0; i < formattedPrice.length(); i++) {
            if (Character.isDigit(formattedPrice.charAt(i))) {
                currency = formattedPrice.substring(0, i);
                break;
            }
        }
        // The one-month row never shows savings. Other rows are made visible here, but their text
        // is set below only when a reference price exists.
        if (months == 1) {
            holder.tvPriceSave.setVisibility(View.GONE);
        } else {
            holder.tvPriceSave.setVisibility(View.VISIBLE);
        }

        // Whole years are shown as a year count, so 24 months shows 2 with the R.string.p0 unit.
        // Any other count shows months with R.string.gg.
        if (months % 12 == 0) {
            holder.tvUnitCount.setText(months / 12 + "");
            holder.tvUnit.setText(R.string.p0);
        } else {
            holder.tvUnit.setText(R.string.gg);
            holder.tvUnitCount.setText(months + "");
        }
        // Locale.ENGLISH keeps any decimal in the format as a dot whatever the device locale.
        String strPriceMonthly = String.format(Locale.ENGLISH, context.getResources().getString(R.string.pay_price_monthly), currency, monthlyPrice);
        holder.tvPriceMonthly.setText(strPriceMonthly);
        if (this.monthlyPrice > 0 && months != 1) {
            holder.tvPriceSave.setVisibility(View.VISIBLE);
            strPriceMonthly = context.getResources().getString(R.string.nh);
            // Savings compare the per-month prices. A reference of 9.99 against a yearly 59.99
            // (4.999 per month) gives 100*(9.99-4.999)/9.99 ≈ 49.96. The result is negative if the
            // longer plan costs more per month.
            strPriceMonthly = String.format(Locale.ENGLISH, strPriceMonthly, (100 * (this.monthlyPrice - monthlyPrice) / this.monthlyPrice));
            holder.tvPriceSave.setText(strPriceMonthly);
        }

        String strTotalPrice = String.format(Locale.ENGLISH, "%s", product.formattedPrice());
        holder.tvPriceTotal.setText(strTotalPrice);
        // Both branches set the check mark and background, so a recycled view never keeps another
        // row's selection look.
        if (selectedPosition == position) {
            holder.ivChoose.setVisibility(View.VISIBLE);
            holder.flBackground.setBackgroundResource(R.drawable.hg);
        } else {
            holder.ivChoose.setVisibility(View.GONE);
            holder.flBackground.setBackgroundResource(R.drawable.hh);
        }
        // A new listener is attached on every bind and captures this row's position.
        holder.itemView.setOnClickListener(new ProductClickListener(this, position));
        // productId must be non-null for this call. The comparison is false whenever
        // subscribedProductId is null.
        if (product.productDetails.productId.equals(subscribedProductId)) {
            holder.tvPayState.setVisibility(View.VISIBLE);
        } else {
            holder.tvPayState.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching, because RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cb, parent, false));
    }

    public SubscriptionProduct getSelectedProduct() {
        return products.size() != 0 && selectedPosition >= 0 ? products.get(selectedPosition) : null;
    }
}
