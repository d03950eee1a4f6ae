/*
 * Builds the settings screen: a title bar whose back arrow finishes the activity, a plan card
 * whose texts and VIP button or icon depend on whether the billing manager reports a PAID purchase
 * state, and a list of SuperTextView rows that each get their own click listener. The purchase
 * state is read once in onCreate, so the card does not change while the screen stays open.
 */
package com.fenralin.pro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.fenralin.pro.R;

import actions.OptimizationRowListener;

import app.handlers.AboutClickListener;
import app.handlers.FeedbackClickListener;
import app.handlers.ProxyAppCallback;
import app.handlers.SettingClickHandler;
import handlers.SettingEntryListener;
import app.handlers.SettingPrivacyHandler;
import app.handlers.TellFriendRunnableListener;
import app.handlers.VipClickListener;

import app.vpn.BillingManager;

import base.BaseActivity;

public class SettingActivity extends BaseActivity {

    /**
     * Stands for the unpaid case in the paid flag.
     */
    public static final int FLAG_NONE = 0;
    public TextView title;
    public ImageView back;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Same header ids as other screens' title bars, looked up by hand here instead of through
        // a binding class.
        title = findViewById(R.id.bf);
        back = findViewById(R.id.jb);

        title.setText(R.string.np);
        // Back simply finishes; no result is set.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        // The four plan card views; after the branch below exactly one of vipButton and vipIcon is
        // visible.
        TextView planTitle = findViewById(R.id.v4);
        TextView planSummary = findViewById(R.id.v5);
        TextView vipButton = findViewById(R.id.w5);
        ImageView vipIcon = findViewById(R.id.k3);
        // Only PAID gives 1; every other purchase state gives 0 and shows the upgrade button.
        int paid = BillingManager.getInstance(getApplicationContext()).getPurchaseState() == BillingManager.PurchaseState.PAID ? 1 : FLAG_NONE;
        if (paid != 0) {
            planSummary.setText(R.string.o3);
            // Paid users see the icon instead of the button.
            vipButton.setVisibility(View.GONE);
            planTitle.setText(R.string.j_);
            vipButton.setVisibility(View.GONE);
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            planSummary.setText(R.string.n4);
            vipButton.setText(R.string.o1);
            vipButton.setVisibility(View.VISIBLE);
            planTitle.setText(R.string.j9);
            vipIcon.setVisibility(View.GONE);
        }
        // The listener is attached in both branches, even when the button is hidden for paid
        // users.
        vipButton.setOnClickListener(new VipClickListener(this, 2));
        ((SuperTextView) findViewById(R.id.s4)).setOnSuperTextViewClickListener(new ProxyAppCallback(this));
        ((SuperTextView) findViewById(R.id.s2)).setOnSuperTextViewClickListener(new FeedbackClickListener(this));
        ((SuperTextView) findViewById(R.id.s6)).setOnSuperTextViewClickListener(new OptimizationRowListener(this));
        ((SuperTextView) findViewById(R.id.s7)).setOnSuperTextViewClickListener(new TellFriendRunnableListener( this));
        ((SuperTextView) findViewById(R.id.s1)).setOnSuperTextViewClickListener(new OptimizationRowListener(this));
        ((SuperTextView) findViewById(R.id.s0)).setOnSuperTextViewClickListener(new AboutClickListener(this));
        ((SuperTextView) findViewById(R.id.s3)).setOnSuperTextViewClickListener(new SettingPrivacyHandler(this, 2));
        ((SuperTextView) findViewById(R.id.s5)).setOnSuperTextViewClickListener(new SettingClickHandler(this, 1));
        ((SuperTextView) findViewById(R.id.s8)).setOnSuperTextViewClickListener(new SettingEntryListener(this));
    }
}
