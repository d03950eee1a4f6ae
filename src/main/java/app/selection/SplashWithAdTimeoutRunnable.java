/*
 * A timeout step for the splash fragment with an ad. It posts a SplashTimeoutEvent on the default
 * EventBus and then closes the fragment; posting happens before close.
 */
package app.selection;

import com.fenralin.pro.fragments.SplashWithAdFragment;

import java.util.Objects;

import app.base.BaseFragment;
import app.events.SplashTimeoutEvent;

public final class SplashWithAdTimeoutRunnable implements Runnable {
    public final SplashWithAdFragment fragment;

    public SplashWithAdTimeoutRunnable(SplashWithAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseFragment adFragment = fragment;
        Objects.requireNonNull(adFragment);
        org.greenrobot.eventbus.EventBus.getDefault().post(new SplashTimeoutEvent());
        adFragment.close();
    }
}
