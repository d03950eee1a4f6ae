/*
 * One object serves two unrelated roles, and the role decides what target must be. As a
 * SuperTextView click listener, target must be a SettingActivity, and the click opens
 * AboutActivity. As an RxJava Action, target must be a VpnManager, and run() calls clearPending on
 * it.
 */
package app.handlers;

import android.content.Intent;

import com.allen.library.SuperTextView;
import com.fenralin.pro.activity.AboutActivity;
import com.fenralin.pro.activity.SettingActivity;

import app.vpn.VpnManager;

public final class AboutClickListener implements SuperTextView.OnSuperTextViewClickListener, io.reactivex.functions.Action {
    public final Object target;

    public AboutClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick() {
        SettingActivity activity = (SettingActivity) target;
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    public void run() {
        VpnManager vpnManager = (VpnManager) target;
        vpnManager.clearPending();
    }
}
