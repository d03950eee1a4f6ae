/*
 * Full-screen portrait activity that shows the ad stored for the slot named in the "slotId" extra,
 * then tears that ad down on exit. Ads and per-slot callbacks live in static maps guarded by the
 * class lock, so they outlive any one activity. onCreate reads the slot and then builds the view.
 * onDestroy destroys the slot's ad and then runs that slot's pending callback outside the lock.
 */
package com.fenralin.ad;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import java.util.HashMap;

import com.fenralin.pro.R;

public class MyAdActivity extends base.BaseActivity {

    private static HashMap<String, BaseAd> activeAds = new HashMap<>();
    private static HashMap<String, Runnable> pendingCallbacks =  new HashMap<>();

    FrameLayout adContainer;

    String slotId;

    /**
     * The ad is removed from the map before it is destroyed, so showAd can no longer find it.
     */
    public static synchronized void destroyAd(String slotId) {
        if (activeAds.containsKey(slotId)) {
            BaseAd ad = activeAds.remove(slotId);
            ad.destroy();
        }
    }

    /**
     * Destroys each stored ad in place, leaving the entries in activeAds, then drops every pending
     * callback. Any exception ends the work silently.
     */
    public static synchronized void destroyAll() {
        try {
            for (String slotId : activeAds.keySet()) {
                BaseAd ad = activeAds.get(slotId);
                ad.destroy();
            }
            pendingCallbacks.clear();
        } catch (Throwable ignored) {

        }

    }

    private void readSlotId() {
        Intent intent = getIntent();
        // slotId is null when the extra is absent, and HashMap accepts null as a key.
        slotId = intent.getStringExtra("slotId");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_ad);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        readSlotId();

        initViews();
        showAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        adContainer.removeAllViews();

        // The callback is read under the class lock but run after it is released, so it may take
        // the lock itself. It also stays in the map after it runs.
        Runnable runnable = null;
        synchronized (MyAdActivity.class) {
            destroyAd(slotId);
            if (pendingCallbacks.containsKey(slotId)) {
                runnable = pendingCallbacks.get(slotId);
            }
        }

        if (null != runnable) {
            runnable.run();
        }
    }

    private void initViews() {
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        findViewById(R.id.ad_close).setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View v) {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * With no ad stored for the slot, nothing is added and the activity stays open. If the ad
     * returns no view, the activity closes without a transition animation.
     */
    private void showAd() {
        synchronized (MyAdActivity.class) {
            if (activeAds.containsKey(slotId)) {
                BaseAd ad = activeAds.get(slotId);
                adContainer.removeAllViews();
                View adView = ad.createView(this);
                if (adView != null ) {
                    adContainer.addView(adView);
                } else {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        }
    }
}
