/*
 * Plays the rewarded ad behind the servers screen's reward prompt, and separately adapts a Kotlin
 * Function1 to an RxJava Function. On confirm, a loaded ad is shown and the prompt dismissed. If
 * no ad is ready, it shows a tip, dismisses the prompt, and waits for the holder's pending load,
 * handing the result to ServersCheckCallback on the main thread.
 */
package app.handlers;

import androidx.fragment.app.DialogFragment;

import ads.RewardedAdHolder;
import app.dialog.RewardDialogFragment;
import com.fenralin.pro.R;
import com.fenralin.pro.fragments.ServersFragment;
import com.fenralin.pro.core.VpnPassword;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;

/**
 * Has two roles. As a dialog listener, target must be the servers dialog. As apply, target must be
 * a Function1.
 */
public final class ServersDialogHandler implements RewardDialogFragment.RewardDialogCallback, Function {
    public final Object target;

    public ServersDialogHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onConfirm(DialogFragment dialog) {
        ServersFragment fragment = (ServersFragment) target;
        // A finishing screen returns without dismissing the dialog; with no ad holder, the dialog
        // is only dismissed.
        if (fragment.isFinishing()) return;
        RewardedAdHolder adHolder = fragment.rewardedAd;
        if (adHolder != null) {
            boolean isLoaded;
            // Network and ad are read under the holder's lock; only an AdMob ad counts, so any
            // other network is treated as not loaded.
            synchronized (adHolder) {
                switch (adHolder.network) {
                    case ADMOB:
                        isLoaded = adHolder.getAd() != null;
                        break;
                    default:
                        isLoaded = false;
                }
            }
            if (!isLoaded) {
                String title = fragment.getString(R.string.na);
                fragment.showTip(title, fragment.getString(R.string.fx));
                dialog.dismissAllowingStateLoss();

                RewardedAdHolder loader = fragment.rewardedAd;
                Future<Boolean> loadState;
                synchronized (loader) {
                    loadState = loader.loadState;
                }
                // fromFuture blocks an io thread on the future's get until the load ends, then
                // delivers its Boolean on the main thread.
                Observable.fromFuture(loadState)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ServersCheckCallback(fragment));
                return;
            }
            fragment.rewardedAd.show(fragment.getActivity());
        }
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public final Object apply(Object value) {
        return ((Function1) target).invoke(value);
    }
}
