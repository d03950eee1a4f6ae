/*
 * Runs one of four deferred UI actions chosen by kind. Each kind casts target to the type it
 * expects, so a target of the wrong type throws ClassCastException. Kind 0 asks RewardManager to
 * show a reward ad, kind 1 reloads servers, kind 2 shows the connected ad, and any other kind ends
 * the splash.
 */
package app.handlers;

import app.base.BaseFragment;
import app.events.SplashFinishedEvent;
import app.selection.SplashOpenAdProgressRunnable;
import app.vpn.ConnectedAdCallback;
import app.vpn.RewardManager;
import app.vpn.VpnState;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.fragments.ServersFragment;
import com.fenralin.pro.utils.MiscUtil;

import org.greenrobot.eventbus.EventBus;

public final class ActivityActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;

                RewardManager rewardManager = RewardManager.getInstance();
                // Whether the lambda runs at all is decided by RewardManager.runIfAllowed.
                rewardManager.runIfAllowed(mainActivity, () -> MainActivity.callShowRewardAd(mainActivity));
                break;
            case 1:
                ServersFragment serversFragment = (ServersFragment) this.target;

                // Reloading is deferred 20 ms on the fragment's handler rather than run at once.
                serversFragment.handler.postDelayed(serversFragment::loadServers, 20L);
                break;
            case 2:
                ConnectedAdCallback callback = (ConnectedAdCallback) this.target;

                if (MiscUtil.isNoAD(callback.manager.context)) {
                    return;
                }

                // This check comes after the no-ad test, so when no-ad is set the ad is skipped
                // even while connected.
                if (callback.manager.getCurrentState().state == VpnState.CONNECTED) {
                    RewardManager instance = RewardManager.getInstance();
                    instance.showConnectedAd();
                }
                break;
            default:
                BaseFragment fragment = ((SplashOpenAdProgressRunnable) this.target).fragment;

                // The finish event is posted before the fragment closes.
                EventBus.getDefault().post(new SplashFinishedEvent());
                fragment.close();
        }

    }
}
