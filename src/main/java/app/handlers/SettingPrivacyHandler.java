package app.handlers;

import adapters.ProxyAppAdapter;

import com.allen.library.SuperTextView;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.activity.ProxyAppActivity;
import com.fenralin.pro.activity.SettingActivity;
import com.fenralin.pro.utils.MiscUtil;

import app.vpn.VpnManager;

import functions.UiTask;

import java.util.Objects;

/**
 * As a UI task, type 0 hides the main progress and any other type clears the VPN manager's pending
 * state; a() opens the privacy policy.
 * Type 1, the proxy-app list's callback, instead sets the select-all box after the selection changed.
 */
public final class SettingPrivacyHandler implements UiTask, ProxyAppAdapter.Callback, SuperTextView.OnSuperTextViewClickListener {
    public final int type;
    public final Object target;

    public SettingPrivacyHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.hideLoading();
                break;
            }
            case 1: {
                // The proxy-app list changed: the select-all box stays checked only while no app is
                // excluded.
                ProxyAppActivity proxyAppActivity = (ProxyAppActivity) this.target;
                proxyAppActivity.cbSelectAll.setChecked(proxyAppActivity.appAdapter.selectedApps.isEmpty());
                break;
            }
            default: {
                ((VpnManager) this.target).clearPending();
                break;
            }
        }
    }

    @Override
    public final void onClick() {
        SettingActivity settingActivity = (SettingActivity) this.target;
        // a() assumes the target is the settings activity; any other target fails the cast.
        Objects.requireNonNull(settingActivity);
        MiscUtil.openPrivacyPolicy(settingActivity);
    }
}
