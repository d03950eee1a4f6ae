/*
 * Shows the app-open ad screen: it sets its layout, locks portrait on every Android version but
 * API 26, hands itself to the application's app-open manager when one exists, and blocks the Back
 * key.
 */
package com.fenralin.pro.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.R;

/**
 * AppOpen 广告展示页
 */
public final class OpenAdActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.aa);

        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 设置当前 OpenAd
        if (MainApplication.getAppOpenManager() != null) {
            MainApplication.getAppOpenManager().attachActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back, so the screen cannot be closed with it; other keys get
            // default handling.
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
