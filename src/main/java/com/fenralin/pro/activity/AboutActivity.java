/*
 * Sets up the portrait About screen with a title, a back button, two link rows with their click
 * handlers and a version label, and reports the screen name to ScreenTracker on each resume.
 */
package com.fenralin.pro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralin.pro.R;

import base.BaseActivity;

import common.ScreenTracker;

import app.handlers.AboutCloseListener;
import app.handlers.ActionClickListener;
import app.handlers.PolicyOrServerClickListener;

public class AboutActivity extends BaseActivity {
    public static final int defaultValue = 0;

    public TextView titleView;
    public ImageView backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a3);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        titleView = findViewById(R.id.bf);

        backButton = findViewById(R.id.jb);

        titleView.setText(R.string.a3);
        backButton.setOnClickListener(new AboutCloseListener(this));

        findViewById(R.id.vo).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.ve).setOnClickListener(new PolicyOrServerClickListener(this, 0));

        TextView txtVersion = findViewById(R.id.u5);
        // The fixed " v2.2.7" suffix is appended to the resource string, so the label changes only
        // when this literal is edited.
        txtVersion.setText(getResources().getString(R.string.ag) + " v2.2.7");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen counts as a new view.
        ScreenTracker.instance.trackScreen(getClass().getSimpleName());
    }
}
