/*
 * Shared handler that works both as a UI task and as a settings text-view click listener. As a
 * task, type 0 hides the main screen's loading and any other type clears the VPN manager's pending
 * state. A click ignores the type, posts SettingsClosedEvent on the default EventBus and finishes
 * the settings activity.
 */
package app.handlers;

import app.vpn.VpnManager;

import org.greenrobot.eventbus.EventBus;

import com.allen.library.SuperTextView;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.activity.SettingActivity;

import app.events.SettingsClosedEvent;

import functions.UiTask;

import java.util.Objects;

public final class SettingClickHandler implements UiTask, SuperTextView.OnSuperTextViewClickListener {
    public final Object target;
    public final int type;

    public SettingClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // The target must match the path used: a MainActivity for type 0, a VpnManager for
                // other task types, and a SettingActivity for clicks.
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.hideLoading();
                return;
            }
            default: {
                ((VpnManager) this.target).clearPending();
                break;
            }
        }
    }

    @Override
    public final void onClick() {
        SettingActivity activity = (SettingActivity) this.target;
        Objects.requireNonNull(activity);
        EventBus.getDefault().post(new SettingsClosedEvent());
        activity.finish();
    }
}
