/*
 * A single Runnable whose behavior is fixed by the type code given at construction. run() casts
 * target to the class that type needs and performs one action. Results reach the rest of the app
 * in two ways: by calling into the target, or by posting events on the default EventBus.
 */
package app.handlers;

import android.widget.TextView;

import com.fenralin.pro.R;
import com.fenralin.pro.activity.ConnectResultActivity;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import app.base.BaseFragment;
import app.events.RefreshAdEvent;
import app.events.ShowAdEvent;
import app.selection.SplashOpenAdProgressRunnable;
import app.vpn.QuotaCheckCallback;
import app.vpn.RewardManager;
import app.vpn.VpnState;
import org.greenrobot.eventbus.EventBus;

/**
 * The meaning of type decides what target must be. Type 0 needs a
 * ConnectResultActivity, type 1 a MainActivity, type 2 a
 * QuotaCheckCallback, and anything else a SplashOpenAdProgressRunnable.
 */
public final class DeferredActionRunnable implements Runnable{
    public final int type;
    public final Object target;

    public DeferredActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ConnectResultActivity resultActivity = (ConnectResultActivity) target;
                // Looks up a view by id inside flConnectResult and blanks its text; if the lookup
                // returns null, the step is skipped.
                TextView textView = resultActivity.flConnectResult.findViewById(R.id.vu);
                if (textView != null) {
                    textView.setText("");
                }
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                MainActivity.callShowRewardAd(mainActivity);
                break;
            case 2:
                QuotaCheckCallback callback = (QuotaCheckCallback) target;
                // When MiscUtil.isNoAD reports true for the VPN manager's context, nothing else
                // happens.
                if (!MiscUtil.isNoAD(callback.vpnManager.context)) {
                    // Both conditions must hold: the state is CONNECTED and the remaining quota is
                    // exactly 0. For example, a quota of 1 leaves everything alone. When both
                    // hold, checkConnection runs before ShowAdEvent is posted.
                    if (callback.vpnManager.getCurrentState().state == VpnState.CONNECTED && RewardManager.getInstance().getRemainingQuota() == 0) {
                        callback.vpnManager.checkConnection();
                        EventBus.getDefault().post(new ShowAdEvent());
                    }
                }
                break;
            default:
                // Any type other than 0, 1 or 2 lands here. RefreshAdEvent is posted before the
                // fragment is closed.
                BaseFragment fragment = ((SplashOpenAdProgressRunnable) target).fragment;
                EventBus.getDefault().post(new RefreshAdEvent());
                fragment.close();
                break;
        }
    }
}
