/*
 * Shows the report after a VPN connect (result 0) or disconnect (result 1). The static start
 * methods pack the chosen server, the result and a latency into intent extras. onCreate rebuilds a
 * VpnSelection from them and fills in the server name, flag and latency. For result 0 it posts
 * autoRefreshRunnable, which measures latency through VpnManager and re-posts itself every 5 s. A
 * randomly chosen recommendation card and a "connectReport" ad fill the other two containers, and
 * onDestroy stops polling, releases the ad and posts a ConnectResultEvent carrying the result.
 */
package com.fenralin.pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenralin.ad.AdManager;
import com.fenralin.pro.R;
import com.fenralin.pro.utils.MiscUtil;

import java.util.Locale;

import base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import app.events.ConnectResultEvent;

import io.reactivex.FlowableSubscriber;

import app.handlers.AdViewObserver;
import app.handlers.HomeMenuClickListener;
import app.handlers.MenuClickListener;
import app.handlers.RateUsClickListener;
import app.handlers.ResultActionClickListener;
import app.handlers.ShareSelectAllClickListener;

import app.util.ActivityUtil;

import org.reactivestreams.Subscription;

import app.handlers.ActivityRunnable;

import app.vpn.VpnManager;
import app.vpn.VpnSelection;

public class ConnectResultActivity extends BaseActivity {

    @BindView(R.id.hp)
    public FrameLayout flConnectResult;

    @BindView(R.id.ht)
    public FrameLayout flRecommend;

    @BindView(R.id.hn)
    public FrameLayout flAdContainer;

    @BindView(R.id.jb)
    public ImageView ivBack;

    /**
     * Whether the reported server is VIP, read from the isVipServer extra.
     */
    public boolean isVipServer;
    /**
     * Rebuilt from the extras in onCreate and non-null afterwards, with serverId "-" for an
     * automatic pick.
     */
    public VpnSelection serverInfo;
    /**
     * Session average from the averageSpeed extra; 0 when that extra is absent, as on the connect
     * report.
     */
    public long averageSpeed;

    /**
     * 0 for the connect report and 1 for the disconnect report; any other value gets no result
     * view.
     */
    public int result;
    /**
     * Built while the activity is constructed on the main thread, so its posts run there;
     * onDestroy clears it.
     */
    public final android.os.Handler handler = new android.os.Handler();
    public final Runnable autoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Polling runs only on the connect report; on any other result a post returns without
            // re-posting.
            if (result != 0) {
                return;
            }

            VpnManager.getInstance().measureLatency().compose(ConnectResultActivity.this.<Long>lifecycleTransformer()).subscribe(new FlowableSubscriber<Long>() {
                @Override
                public void onSubscribe(Subscription subscription) {
                    // Only one latency value is requested per tick, and the next tick makes a
                    // fresh subscription.
                    subscription.request(1);
                }

                @Override
                public void onNext(Long latency) {
                    // Zero or negative readings, and replies that arrive after finish, are
                    // dropped, leaving the last shown value in place.
                    if (!isFinishing() && latency > 0) {
                        boolean isPaid = !MiscUtil.isNotPaid(getApplicationContext());
                        // For a VIP server the shown number is the one MiscUtil.getVipFakeSpeed
                        // derives from the paid state and the raw reading; other servers show the
                        // raw reading.
                        long displayedSpeed = serverInfo.isVipServer() ? MiscUtil.getVipFakeSpeed(isPaid, latency) : latency;
                        // The subscriber is not bound to the main thread, so the view updates are
                        // posted to it.
                        runOnUiThread(() -> {
                            TextView speed = flConnectResult.findViewById(R.id.uc);
                            if (speed == null) {
                                return;
                            }
                            if (displayedSpeed == 0) {
                                // Placeholder for a shown value of 0; the colors are left as they
                                // were.
                                speed.setText("0000 ms");
                            } else {
                                speed.setText(displayedSpeed + " ms");
                                // The text and the first compound drawable, the left one, take the
                                // same color for each speed class; SRC_IN tints only the
                                // drawable's opaque pixels.
                                switch (MiscUtil.checkSpeedType(displayedSpeed)) {
                                    case FAST:
                                        speed.setTextColor(getResources().getColor(R.color.fp));
                                        speed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.fp), PorterDuff.Mode.SRC_IN));
                                        break;
                                    case NORMAL:
                                        speed.setTextColor(getResources().getColor(R.color.xt));
                                        speed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.xt), PorterDuff.Mode.SRC_IN));
                                        break;
                                    case SLOW:
                                        speed.setTextColor(getResources().getColor(R.color.wp));
                                        speed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.wp), PorterDuff.Mode.SRC_IN));
                                        break;
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // Errors show the placeholder unless the screen is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(() -> {
                        final TextView speed = flConnectResult.findViewById(R.id.uc);
                        if (speed == null) {
                            return;
                        }
                        speed.setText("0000 ms");
                    });
                }

                @Override
                public void onComplete() {
                }
            });
            // Re-posts after every run whatever the outcome, so readings are tried at 0, 5,000 and
            // 10,000 ms and onward until onDestroy removes the callbacks.
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * The report after a connect: result 0, with the first latency reading.
     */
    public static void showConnected(Activity activity, VpnSelection selection, long speed) {
        start(activity, selection, 0, speed);
    }

    /**
     * The report after a disconnect: result 1, with the session's average latency.
     */
    public static void showDisconnected(Activity activity, VpnSelection selection, long speed) {
        start(activity, selection, 1, speed);
    }

    /**
     * Example: showDisconnected with a selection that has no serverConfig and speed 120 puts
     * result 1, serverId, isVipServer and averageSpeed 120 but no realServerId, so onCreate treats
     * it as an automatic pick.
     */
    public static void start(Activity activity, VpnSelection selection, int result, long speed) {
        Intent intent = new Intent(activity, ConnectResultActivity.class);
        intent.putExtra("result", result);
        if (selection != null) {
            intent.putExtra("serverId", selection.serverId);
            intent.putExtra("isVipServer", selection.isVipServer());
            // Without a server entry the screen describes an automatic pick.
            if (selection.serverConfig != null) {
                intent.putExtra("realServerId", selection.serverConfig.serverKey);
                intent.putExtra("protocol", selection.protocol);
            }
        }
        // The latency goes under a key chosen by result: 0 uses initialSpeed and any other value
        // uses averageSpeed.
        intent.putExtra(result == 0 ? "initialSpeed" : "averageSpeed", speed);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reported after super, so the activity is already finishing when ActivityUtil is told.
        ActivityUtil.onActivityFinished(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a5);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);

        Intent startIntent = getIntent();

        result = getIntent().getIntExtra("result", 0);
        // Both keys are needed because realServerId exists only when the selection had a
        // serverConfig; a serverId passed without it takes the automatic branch and becomes "-".
        if (startIntent.hasExtra("serverId") && startIntent.hasExtra("realServerId")) {
            // server selected.
            serverInfo = new VpnSelection();
            serverInfo.serverId = getIntent().getStringExtra("serverId");
            String realServerId = getIntent().getStringExtra("realServerId");
            // The server entry is looked up again by key in the current server list instead of
            // being carried in the intent.
            serverInfo.serverConfig = VpnManager.getServerList().findNodeByKey(realServerId);
            serverInfo.protocol = getIntent().getIntExtra("protocol", 0);
            isVipServer = serverInfo.vip = getIntent().getBooleanExtra("isVipServer", false);
        } else {
            // auto selected.
            boolean vip = isVipServer = getIntent().getBooleanExtra("isVipServer", false);
            VpnSelection selection = new VpnSelection();
            // "-" marks an automatic pick; the name code below checks for it to show the auto
            // label and the generic flag.
            selection.serverId = "-";
            selection.serverConfig = null;
            selection.protocol = 1;
            selection.vip = vip;
            serverInfo = selection;
        }

        getIntent().getLongExtra("initialSpeed", 0);
        averageSpeed = getIntent().getLongExtra("averageSpeed", 0);

        // Cleared first so that the inflated report is the container's only child.
        flConnectResult.removeAllViews();
        switch (result) {
            case 1: {
                View view = View.inflate(this, R.layout.at, null);
                flConnectResult.addView(view);
                TextView name = flConnectResult.findViewById(R.id.um);
                ImageView ivFlag = flConnectResult.findViewById(R.id.jh);
                if (this.serverInfo != null) {
                    if (serverInfo.serverId.equals("-")) {
                        if (serverInfo.isVipServer()) {
                            name.setText("[VIP] " + getString(R.string.ak));
                        } else {
                            name.setText(R.string.ak);
                        }
                        ivFlag.setImageResource(R.drawable.e2);
                    } else {
                        // The server name is used as a region code, so an entry named "DE" shows
                        // the country's display name in the default locale, such as Germany under
                        // English.
                        Locale locale = new Locale("", serverInfo.getServerName());
                        name.setText(serverInfo.isVipServer() ? "[VIP] " + locale.getDisplayCountry() : locale.getDisplayCountry());
                        // getIdentifier returns 0 when no drawable/country_<name> exists, and the
                        // generic country_nations flag is used instead.
                        int flagId = getResources().getIdentifier("drawable/country_" + serverInfo.getServerName(), null, getPackageName());
                        ivFlag.setImageResource(flagId == 0 ? R.drawable.country_nations : flagId);
                    }
                    TextView speed = flConnectResult.findViewById(R.id.uc);
                    if (speed != null) {
                        // 0 shows the placeholder; any other value is colored by speed class as in
                        // the polling code.
                        if (averageSpeed == 0) {
                            speed.setText("0000 ms");
                        } else {
                            speed.setText(averageSpeed + " ms");
                            switch (MiscUtil.checkSpeedType(averageSpeed)) {
                                case FAST:
                                    speed.setTextColor(getResources().getColor(R.color.fp));
                                    speed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.fp), PorterDuff.Mode.SRC_IN));
                                    break;
                                case NORMAL:
                                    speed.setTextColor(getResources().getColor(R.color.xt));
                                    speed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.xt), PorterDuff.Mode.SRC_IN));
                                    break;
                                case SLOW:
                                    speed.setTextColor(getResources().getColor(R.color.wp));
                                    speed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.wp), PorterDuff.Mode.SRC_IN));
                                    break;
                            }
                        }
                    }
                }else {
                    // auto
                    if (isVipServer) {
                        name.setText("[VIP] " + getString(R.string.ak));
                    } else {
                        name.setText(R.string.ak);
                    }
                    ivFlag.setImageResource(R.drawable.e2);
                    TextView speed = flConnectResult.findViewById(R.id.uc);
                    speed.setText(averageSpeed + " ms");
                    speed.setTextColor(getResources().getColor(R.color.xt));
                    switch (MiscUtil.checkSpeedType(averageSpeed)) {
                        case FAST:
                            speed.setTextColor(getResources().getColor(R.color.fp));
                            speed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.fp), PorterDuff.Mode.SRC_IN));
                            break;
                        case NORMAL:
                            speed.setTextColor(getResources().getColor(R.color.xt));
                            speed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.xt), PorterDuff.Mode.SRC_IN));
                            break;
                        case SLOW:
                            speed.setTextColor(getResources().getColor(R.color.wp));
                            speed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.wp), PorterDuff.Mode.SRC_IN));
                            break;
                    }
                }
            }
            break;
            case 0: {
                View view = View.inflate(this, R.layout.as, null);
                flConnectResult.addView(view);
                TextView name = flConnectResult.findViewById(R.id.um);
                ImageView ivFlag = flConnectResult.findViewById(R.id.jh);
                if (serverInfo.serverId.equals("-")) {
                    if (serverInfo.isVipServer()) {
                        name.setText("[VIP] " + getString(R.string.ak));
                    } else {
                        name.setText(R.string.ak);
                    }
                    ivFlag.setImageResource(R.drawable.e2);
                } else {
                    Locale locale = new Locale("", serverInfo.getServerName());
                    name.setText(serverInfo.isVipServer() ? "[VIP] " + locale.getDisplayCountry() : locale.getDisplayCountry());
                    int flagId = getResources().getIdentifier("drawable/country_" + serverInfo.getServerName(), null, getPackageName());
                    ivFlag.setImageResource(flagId == 0 ? R.drawable.country_nations : flagId);
                }
                // A delay of 0 still defers the first reading until after onCreate returns,
                // through the main looper queue.
                handler.postDelayed(autoRefreshRunnable, 0L);
            }
            break;
        }

        int recommendType;
        // Both arrays have four entries summing to 100, one per card in the switch below; when the
        // app is rated, the rate-us card (case 3) gets the entry 0.
        if (MiscUtil.isRated()) {
            recommendType = MiscUtil.randomChoose(new int[]{50, 30, 20, 0});
        } else {
            recommendType = MiscUtil.randomChoose(new int[]{50, 20, 25, 5});
        }

        // Cleared first so that only the chosen card is shown.
        flRecommend.removeAllViews();
        switch (recommendType) {
            case 0: {
                View view = View.inflate(this, R.layout.ay, null);
                flRecommend.addView(view);
                view.setOnClickListener(new HomeMenuClickListener(this, 0));
            }
            break;

            case 1: {
                View view = View.inflate(this, R.layout.aw, null);
                flRecommend.addView(view);
                view.setOnClickListener(new ResultActionClickListener(this, 0));
            }
            break;

            case 2: {
                View view = View.inflate(this, R.layout.b0, null);
                flRecommend.addView(view);
                view.setOnClickListener(new ShareSelectAllClickListener(this, 0));
            }
            break;

            case 3: {
                View view = View.inflate(this, R.layout.ax, null);
                flRecommend.addView(view);
                view.setOnClickListener(new RateUsClickListener(this));
            }
            break;
        }

        Context context = getApplicationContext();
        FrameLayout adContainer = this.flAdContainer;
        // The "connectReport" key must match the one released in onDestroy; AdViewObserver
        // receives the loaded view together with the container.
        AdManager.getInstance().load(context, "connectReport")
                .compose(this.<View>lifecycleTransformer())
                .subscribe(new AdViewObserver(this, adContainer));

        ivBack.setOnClickListener(new MenuClickListener(this, 0));
        if (MiscUtil.shouldRateUs()) {
            // This uses a new Handler rather than the field, so removeCallbacksAndMessages in
            // onDestroy does not cancel it.
            new android.os.Handler().postDelayed(new ActivityRunnable(this, 1), 500);
        }
    }

    @Override
    public final void onDestroy() {
        // Stops the polling loop and any other pending posts on the shared handler before the ad
        // is released.
        handler.removeCallbacksAndMessages(null);
        AdManager.getInstance().destroy("connectReport");
        // Subscribers learn which report, connect or disconnect, has closed.
        EventBus.getDefault().post(new ConnectResultEvent(result));
        super.onDestroy();
    }
}
