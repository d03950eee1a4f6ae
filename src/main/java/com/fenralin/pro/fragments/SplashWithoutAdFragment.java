/*
 * Shows the loading screen while the server list is fetched, and moves on to the main screen only
 * once the servers count as ready. startLoading starts billing and then takes one of two paths. If
 * ads are off and the servers are already marked ready, it calls goToMain. Otherwise it schedules
 * a progress runnable on a main-thread Handler. It then requests the servers on an IO thread with
 * a 15-second timeout. Success sets serversReady, unless the response has the China flag, which
 * instead shows a persistent Snackbar with an action; an error also sets serversReady. goToMain
 * posts SplashFinishedEvent and finishes at most once per load.
 */
package com.fenralin.pro.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.fenralin.networklib.message.VpnGetServersResp;
import com.fenralin.pro.R;
import com.fenralin.pro.utils.MiscUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import app.base.BaseFragment;

import app.vpn.BillingManager;
import app.vpn.VpnManager;

import app.events.SplashFinishedEvent;

import app.selection.SplashNoAdClickListener;
import app.selection.SplashNoAdProgressRunnable;

import io.reactivex.schedulers.Schedulers;

public class SplashWithoutAdFragment extends BaseFragment {

    public static final int ZERO = 0;
    @BindView(R.id.oe)
    public LinearLayout parent;
    @BindView(R.id.v3)
    public TextView tvLoading;
    @BindView(R.id.oo)
    public ProgressBar pbStartup;

    /**
     * navigated makes goToMain act once; startLoading resets it to false, so a new load can
     * navigate again.
     */
    public boolean navigated = false;
    /**
     * Set by the server callback on a success without the China flag, or on any error. goToMain
     * does nothing while this is false.
     */
    public boolean serversReady = false;

    public int tickIntervalMs = 20;
    /**
     * 7000 ms divided by 20 ms ticks gives 350 progress steps.
     */
    public int progressMax = (7 * 1000) / tickIntervalMs;
    public float progress = ZERO;

    public static boolean isActive(SplashWithoutAdFragment fragment) {
        return fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp();
        startLoading();
    }

    /**
     * Public, so it can run again after the first call from onViewCreated; each call starts a new
     * progress runnable and a new server request.
     */
    public void startLoading() {
        tvLoading.setText(R.string.l_);

        final long startTime = System.currentTimeMillis();

        BillingManager.getInstance(getContext()).startConnection();
        navigated = false;

        // serversReady starts false, so on the first call this branch never runs; it can only be
        // taken on a later call after the servers were marked ready.
        if (MiscUtil.isNoAD(getContext()) && serversReady) {
            goToMain();
        } else {
            // show progress bar
            pbStartup.setMax(progressMax);
            progress = ZERO;
            pbStartup.setProgress((int) progress);
            progressMax = (7 * 1000) / tickIntervalMs;
            // Handler() binds to the calling thread's looper, here the main thread.
            final Handler handler = new Handler();
            handler.postDelayed(new SplashNoAdProgressRunnable(this, handler), tickIntervalMs);
        }

        // fetch servers
        MiscUtil.logFAEvent("req_get_servers");
        TimeUnit unit = TimeUnit.SECONDS;
        // If no response comes within 15 seconds, the fallback emits an error, which reaches
        // onError below like any other failure.
        VpnManager.getInstance().fetchServers(getContext())
                .subscribeOn(Schedulers.io())
                .timeout(15L, unit, Observable.error(new Exception("Time out")))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VpnGetServersResp>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(VpnGetServersResp response) {
                        // The logged time is the number of milliseconds since this startLoading
                        // call began.
                        MiscUtil.logFAEvent("resp_get_servers_succ", "time", System.currentTimeMillis() - startTime);

                        // A response that arrives after the fragment detached, or after the
                        // activity began finishing, is only logged; no view or flag is touched.
                        if (!isActive(SplashWithoutAdFragment.this)) {
                            MiscUtil.logFAEvent("resp_get_servers_succ_quit", "time", System.currentTimeMillis() - startTime);
                            return;
                        }

                        // Any nonzero isChinaIP leaves serversReady false, so goToMain keeps
                        // returning early for this load. The Snackbar stays up until it is
                        // dismissed.
                        if (response.isChinaIP != 0) {
                            Snackbar snack = Snackbar.make(parent, getString(R.string.dw), Snackbar.LENGTH_INDEFINITE);
                            snack.setAction(snack.getContext().getText(R.string.od), new SplashNoAdClickListener(SplashWithoutAdFragment.this));
                            snack.show();
                        } else {
                            serversReady = true;
                            tvLoading.setText(R.string.lb);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        MiscUtil.logFAEvent("resp_get_servers_err", "time", System.currentTimeMillis() - startTime);
                        // Throws NullPointerException for a null error; the error is not otherwise
                        // used.
                        Objects.requireNonNull(throwable);

                        if (!isActive(SplashWithoutAdFragment.this)) {
                            MiscUtil.logFAEvent("resp_get_servers_err_quit", "time", System.currentTimeMillis() - startTime);
                            return;
                        }

                        // Errors, including the timeout, still mark the servers ready, so a failed
                        // fetch does not hold the user on the splash.
                        serversReady = true;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Back presses are swallowed whenever this view has focus, with no visibility check.
        getView().setOnKeyListener(new BackKeyListener());
    }

    /**
     * Setting navigated before posting means a repeated call, from any caller, posts the event and
     * finishes only once.
     */
    public void goToMain() {
        if (navigated || !serversReady) {
            return;
        }
        navigated = true;
        EventBus.getDefault().post(new SplashFinishedEvent());
        finish();
    }
}
