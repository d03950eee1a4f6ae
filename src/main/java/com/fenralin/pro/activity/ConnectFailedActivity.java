/*
 * Portrait screen shown after a failed connect. start opens it for a result with request code
 * 10000 and passes the isVipReward flag, which decides whether the third tip is shown. onCreate
 * wires the back icon, the first tip and the quit actions to their click handlers.
 */
package com.fenralin.pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenralin.pro.R;

import base.BaseActivity;

import common.ScreenTracker;

import app.handlers.MultiActionClickListener;
import app.handlers.QuitClickListener;
import app.handlers.VipClickListener;

public class ConnectFailedActivity extends BaseActivity {

    public static final int defaultResult = 0;

    @BindView(R.id.up)
    public TextView tvTip1;

    @BindView(R.id.uq)
    public TextView tvTip2;

    @BindView(R.id.ur)
    public TextView tvTip3;

    @BindView(R.id.d3)
    public Button btnSwitchServer;

    @BindView(R.id.jb)
    public ImageView ivBack;

    public static void start(Activity activity, boolean vipReward) {
        Intent intent = new Intent(activity, ConnectFailedActivity.class);
        intent.putExtra("isVipReward", vipReward);
        // The caller receives this screen's outcome in onActivityResult under request code 10000.
        activity.startActivityForResult(intent, 10000);
    }

    public static void launch(Activity activity, boolean vipReward) {
        start(activity, vipReward);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a4);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding needs the layout set just above, and the @BindView fields stay null until this
        // returns.
        ButterKnife.bind(this);
        if (getIntent().getBooleanExtra("isVipReward", false)) {
            tvTip3.setVisibility(View.VISIBLE);
        }else {
            // GONE rather than hidden, so the tip takes no space when the flag is false or absent.
            tvTip3.setVisibility(View.GONE);
        }
        ivBack.setOnClickListener(new MultiActionClickListener(this, 0));
        tvTip1.setOnClickListener(new VipClickListener(this, 0));
        QuitClickListener quit = new QuitClickListener(this, 0);
        // The second tip and the switch-server button share one QuitClickListener instance.
        tvTip2.setOnClickListener(quit);
        btnSwitchServer.setOnClickListener(quit);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ScreenTracker.instance.trackScreen(getClass().getSimpleName());
    }
}
