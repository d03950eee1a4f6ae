/*
 * Startup splash that advances a progress bar while a server list is fetched and then hands off to
 * a delayed hide runnable. onViewCreated calls requestServers. That method starts the billing
 * connection, then either hides at once or starts a SplashWithAdProgressRunnable tick loop with
 * MainActivity's ad manager. It also fetches servers with a 15-second timeout and sets
 * serversLoaded on success or error. The handler, progress fields and serversLoaded are public and
 * are passed to the runnables along with this fragment. onResume makes the root view consume the
 * back key while MainActivity's splash container is visible.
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

import com.google.android.material.snackbar.Snackbar;
import com.fenralin.networklib.message.VpnGetServersResp;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.handlers.MainAdManager;

import app.base.BaseFragment;

import app.vpn.BillingManager;
import app.vpn.VpnManager;

import app.selection.SplashWithAdTimeoutRunnable;
import app.selection.SplashWithAdClickListener;
import app.selection.SplashWithAdProgressRunnable;


public class SplashWithAdFragment extends BaseFragment {
    public static final int NO_FLAG = 0;
    @BindView(R.id.oe)
    public LinearLayout parent;
    @BindView(R.id.v3)
    public TextView tvLoading;
    @BindView(R.id.oo)
    public ProgressBar pbStartup;

    /**
     * Set after the server request ends, on success or error, but not when isChinaIP is nonzero.
     * requestServers reads it to skip the progress loop.
     */
    public boolean serversLoaded = false;
    /**
     * Bound to the looper of the thread that constructs the fragment, and both the tick and hide
     * runnables are posted to it.
     */
    public Handler handler = new Handler();
    /**
     * Tick period in ms. With 20, the bar's max is 7000/20 = 350 steps, about seven seconds.
     */
    public int progressIntervalMs = 20;
    public int progressCount = 0;
    /**
     * A float so fractional steps can add up before the int cast into the bar. requestServers
     * resets it to 0.
     */
    public float progressValue = 0;

    public final void hideSplash() {
        // The bar is filled to max first, so it shows full for the 200 ms before the timeout
        // runnable runs.
        pbStartup.setProgress(pbStartup.getMax());
        SplashWithAdTimeoutRunnable runnable = new SplashWithAdTimeoutRunnable(this);
        handler.postDelayed(runnable, 200);
    }

    /**
     * Guards late callbacks. It is true only while the fragment is added and its activity exists
     * and is not finishing.
     */
    public static boolean isFragmentActive(SplashWithAdFragment fragment) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded()) {
            return true;
        }
        return false;
    }

    public final void requestServers() {
        tvLoading.setText(R.string.l_);
        final long startTime = System.currentTimeMillis();
        BillingManager.getInstance(getContext()).startConnection();
        // The progress loop is skipped only when no-ad mode is on and servers are already loaded.
        // On the call from onViewCreated, serversLoaded is still false, so the loop always starts
        // then.
        if(MiscUtil.isNoAD(getContext()) && serversLoaded)
        {
            hideSplash();
        } else {
            int maxProgress = 7000 / progressIntervalMs;
            pbStartup.setMax(maxProgress);
            progressValue = 0;
            pbStartup.setProgress((int) progressValue);
            // getActivity must be a MainActivity, otherwise the cast throws.
            MainActivity activity = (MainActivity) getActivity();
            MainAdManager adManager = activity.mainAdManager;
            handler.postDelayed(new SplashWithAdProgressRunnable(this, adManager, maxProgress, activity), progressIntervalMs);
        }

        MiscUtil.logFAEvent("req_get_servers");
        Observable observable = VpnManager.getInstance().fetchServers(this.getContext());
        observable = observable.subscribeOn(Schedulers.io());
        TimeUnit unit = TimeUnit.SECONDS;
        // If nothing arrives within 15 seconds, the fallback error reaches onError like any other
        // failure.
        observable = observable.timeout(15L, unit, Observable.error(new Exception("Time out")));
        // Callbacks run on the main thread, so they may touch views.
        observable = observable.observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer() {
            @Override
            public void onNext(Object response) {
                VpnGetServersResp resp = (VpnGetServersResp) response;
                MiscUtil.logFAEvent("resp_get_servers_succ", "time", System.currentTimeMillis() - startTime);
                // The response can arrive after the user left, and this check keeps it from
                // touching a detached fragment's views.
                if (!SplashWithAdFragment.isFragmentActive(SplashWithAdFragment.this)) {
                    MiscUtil.logFAEvent("resp_get_servers_succ_quit", "time", System.currentTimeMillis() - startTime);
                    return;
                }
                SplashWithAdFragment fragment;
                // A nonzero isChinaIP shows an indefinite Snackbar with a
                // SplashWithAdClickListener action. It then returns without setting serversLoaded.
                if (resp.isChinaIP != 0) {
                    fragment = SplashWithAdFragment.this;
                    Snackbar snackbar = Snackbar.make(fragment.parent, fragment.getString(R.string.dw), Snackbar.LENGTH_INDEFINITE);
                    SplashWithAdClickListener listener = new SplashWithAdClickListener(fragment);
                    snackbar.setAction(snackbar.getContext().getText(R.string.od), listener);
                    snackbar.show();
                    return;
                }
               SplashWithAdFragment.this.serversLoaded = true;
                SplashWithAdFragment.this.tvLoading.setText(R.string.lb);
            }

            @Override
            public void onError(Throwable e) {
                MiscUtil.logFAEvent("resp_get_servers_err", "time", System.currentTimeMillis() - startTime);
                Objects.requireNonNull(e);
                if (!SplashWithAdFragment.isFragmentActive(SplashWithAdFragment.this)) {
                    MiscUtil.logFAEvent("resp_get_servers_err_quit", "time", System.currentTimeMillis() - startTime);
                    return;
                }
               // Errors, the timeout included, set the same flag as success, so readers of
               // serversLoaded cannot tell them apart.
               SplashWithAdFragment.this.serversLoaded = true;
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused for its OnKeyListener to receive key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // While the splash is visible the back key is consumed.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                // Returns true for KEYCODE_BACK, both down and up, only while flSplash is visible.
                // Other keys and a hidden splash return false so normal handling continues.
                return (((MainActivity) getActivity()).flSplash.getVisibility() == View.VISIBLE) ? ((keyCode == KeyEvent.KEYCODE_BACK)) : false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        requestServers();
    }


}
