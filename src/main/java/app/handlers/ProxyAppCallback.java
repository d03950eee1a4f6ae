/*
 * Clicking the SuperTextView opens ProxyAppActivity. target is typed as BaseActivity but must be a
 * SettingActivity, or the cast in onClick throws ClassCastException.
 */
package app.handlers;

import android.content.Intent;

import com.allen.library.SuperTextView;
import com.fenralin.pro.activity.ProxyAppActivity;
import com.fenralin.pro.activity.SettingActivity;
import com.fenralin.pro.adapter.PayProductsAdapter;

import base.BaseActivity;

public final class ProxyAppCallback implements PayProductsAdapter.Listener, SuperTextView.OnSuperTextViewClickListener {
    public final BaseActivity target;

    public ProxyAppCallback(BaseActivity target) {
        this.target = target;
    }

    @Override
    public void onClick() {
        SettingActivity settingActivity = (SettingActivity) target;
        settingActivity.startActivity(new Intent(settingActivity, ProxyAppActivity.class));
    }
}
