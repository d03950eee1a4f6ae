/*
 * Click listener whose type selects the action. Type 0 refreshes the servers screen. If the server
 * list is unavailable, it shows a loading message and fetches servers on the io scheduler,
 * delivering them to a ServersFetchCallback on the main thread; otherwise it shows a spinner and
 * refreshes the list after a delay. Type 1 logs an event and forwards to the reward dialog's
 * add-time callback, and any other type dismisses the target dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import app.vpn.VpnManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.fenralin.pro.R;
import com.fenralin.pro.fragments.ServersFragment;
import com.fenralin.pro.utils.MiscUtil;

import app.dialog.RewardDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public DialogButtonClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                final ServersFragment serversFragment = (ServersFragment) this.target;
                serversFragment.resetRefreshing();
                if (VpnManager.getServerList().isUnavailable()) {
                    serversFragment.showLoading(serversFragment.getString(R.string.o5), serversFragment.getString(R.string.e9));
                    VpnManager.getInstance().fetchServers(serversFragment.getActivity()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServersFetchCallback(serversFragment));
                } else {
                    // Only one spinner is kept on the fragment, so repeated clicks reuse it; it is
                    // built non-cancelable and dims the background to 0.5.
                    if (serversFragment.progressHud == null) {
                        KProgressHUD hud = new KProgressHUD(serversFragment.getActivity());
                        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                        hud.progressDialog.setCancelable(false);
                        hud.progressDialog.setOnCancelListener(null);
                        hud.animateSpeed = 2;
                        hud.dimAmount = 0.5f;
                        hud.show();
                        serversFragment.progressHud = hud;
                    }
                    // new Handler() binds to the calling thread's looper, which is the main thread
                    // for a click, so refreshList runs there 1.5 seconds later.
                    new Handler().postDelayed(serversFragment::refreshList, 1500L);
                }
                return;
            }
            case 1: {
                final RewardDialogFragment rewardDialogFragment = (RewardDialogFragment) target;
                Objects.requireNonNull(rewardDialogFragment);
                MiscUtil.logFAEvent("add120_notime");
                RewardDialogFragment.RewardDialogCallback callback = rewardDialogFragment.addTimeCallback;
                // With no callback set, the click only logs the event.
                if (callback != null) {
                    callback.onButtonClick(rewardDialogFragment);
                    return;
                }
                return;
            }
            default: {
                MiscUtil.dismissDialog((Dialog) this.target, view);
                return;
            }
        }
    }
}
