/*
 * Built like AboutClickListener, with the role deciding what target must be. As a SuperTextView
 * listener, target must be a SettingActivity and is passed to MiscUtil.tellFriend. As an RxJava
 * Action, target must be a VpnManager, and its clearPending runs.
 */
package app.handlers;

import com.allen.library.SuperTextView;
import com.fenralin.pro.activity.SettingActivity;
import com.fenralin.pro.utils.MiscUtil;

import app.vpn.VpnManager;

public final class TellFriendRunnableListener implements SuperTextView.OnSuperTextViewClickListener, io.reactivex.functions.Action {
    public final Object target;

    public TellFriendRunnableListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick() {
        SettingActivity activity = (SettingActivity) target;
        MiscUtil.tellFriend(activity);
    }

    @Override
    public void run() {
        VpnManager vpnManager = (VpnManager) target;
        vpnManager.clearPending();
    }
}
