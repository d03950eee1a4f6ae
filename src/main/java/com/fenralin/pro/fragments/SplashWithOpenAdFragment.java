/*
 * Shows a loading screen with a progress bar while the VPN server list is fetched in the
 * background. When the view is created it starts the billing connection. If ads are off, it posts
 * SplashFinishedEvent and finishes at once. Otherwise it schedules a progress runnable on a
 * main-thread Handler, passing it this fragment and the app-open ad manager. In both cases it then
 * requests the servers on an IO thread with a 15-second timeout. The result arrives on the main
 * thread at ServersLoadCallback, which also gets the start time.
 */
package com.fenralin.pro.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenralin.pro.AppOpenManager;
import com.fenralin.pro.MainApplication;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import app.base.BaseFragment;

import app.vpn.BillingManager;
import app.vpn.VpnManager;

import app.events.SplashFinishedEvent;

import app.selection.ServersLoadCallback;
import app.selection.SplashOpenAdProgressRunnable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashWithOpenAdFragment extends BaseFragment {

    public static final int ZERO = 0;
    @BindView(R.id.oe)
    public LinearLayout parent;
    @BindView(R.id.v3)
    public TextView tvLoading;
    @BindView(R.id.oo)
    public ProgressBar pbStartup;

    public int tickIntervalMs = 20;

    /**
     * 7000 ms split into 20 ms ticks gives 350 steps, so the bar fills in about seven seconds if
     * one step is added per tick.
     */
    public int progressMax = (7 * 1000) / tickIntervalMs;
    public float progress = ZERO;

    /**
     * True only while the fragment has a host activity, that activity is not finishing, and the
     * fragment is added. It is false as soon as any one of these checks fails.
     */
    public static boolean isActive(SplashWithOpenAdFragment fragment) {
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
        tvLoading.setText(R.string.l_);

        final long startTime = System.currentTimeMillis();

        BillingManager.getInstance(getContext()).startConnection();

        if (MiscUtil.isNoAD(getContext())) {
            EventBus.getDefault().post(new SplashFinishedEvent());
            finish();
        } else {
            // With the default 20 ms interval, progressMax is 350 both here and after it is
            // recomputed two lines below.
            pbStartup.setMax(progressMax);
            progress = ZERO;
            pbStartup.setProgress((int) progress);
            progressMax = (7 * 1000) / tickIntervalMs;
            // The no-argument Handler uses the current thread's looper, and that is the main
            // thread during onViewCreated, so the runnable runs on the UI thread.
            final Handler handler = new Handler();
            final AppOpenManager appOpenManager = MainApplication.getAppOpenManager();
            handler.postDelayed(new SplashOpenAdProgressRunnable(this, handler, appOpenManager), tickIntervalMs);
        }

        // fetch servers
        MiscUtil.logFAEvent("req_get_servers");
        TimeUnit unit = TimeUnit.SECONDS;
        // This request runs in both branches, even after finish() above. If nothing arrives within
        // 15 seconds, the fallback Observable emits an error, so the callback gets an error
        // instead of waiting forever.
        VpnManager.getInstance().fetchServers(getContext())
                .subscribeOn(Schedulers.io())
                .timeout(15L, unit, Observable.error(new Exception("Time out")))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServersLoadCallback(this, startTime));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view must be focusable and hold focus, or its OnKeyListener never receives key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        // Back presses are swallowed only while the splash container is visible; otherwise the key
        // goes on to normal handling. The cast requires the host activity to be MainActivity.
        getView().setOnKeyListener((v, keyCode, event) -> {
            boolean isShown = (((MainActivity)getActivity()).flSplash.getVisibility() == View.VISIBLE);
            if (!isShown) {
                return false;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
