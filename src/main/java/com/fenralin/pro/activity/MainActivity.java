/*
 * Main VPN screen that binds its views, listens on EventBus and the process lifecycle, and first
 * shows the guide or the splash. A connect passes through connectOrDisconnect or switchToServer,
 * the usage-time check in RewardManager and the ad step in AdCenter. It then reaches startConnect,
 * whose observer calls back into onConnectSucceeded, showServerError or showConnectFailed.
 * connectButton.getState() is the screen's record of the connection, and isReconnecting stops
 * state events from resetting it while a pending attempt is replaced. A latency loop on
 * speedHandler and a usage-time ticker on handler run between onStart and onStop. Their samples
 * feed the average shown after a connect.
 */
package com.fenralin.pro.activity;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.reactivestreams.Subscription;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.fenralin.pro.MainApplication;
import com.fenralin.pro.R;
import com.fenralin.pro.fragments.QuitAppFragment;
import com.fenralin.pro.fragments.ServersFragment;
import com.fenralin.pro.fragments.SplashWithOpenAdFragment;
import com.fenralin.pro.fragments.SplashWithoutAdFragment;
import com.fenralin.pro.utils.MiscUtil;
import com.fenralin.pro.widget.NewConnectButton;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.reactivestreams.Subscriber;

import np.dcc.protect.EntryPoint;

import prefs.Prefs;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import app.handlers.MainAdManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import base.BaseActivity;

import app.vpn.ServerEntry;
import app.vpn.AdCenter;
import app.vpn.BillingManager;
import app.vpn.RewardManager;
import app.handlers.DismissCallback;
import app.handlers.MainDialogCallback;
import app.vpn.ShowRemainingTimeToast;
import app.vpn.VpnException;
import app.vpn.VpnManager;
import app.vpn.VpnSelection;
import app.vpn.VpnState;

import app.dialog.RewardDialogFragment;

import app.events.PurchaseStateEvent;
import app.events.QuitConfirmEvent;
import app.events.ConnectResultEvent;
import events.GuideFinishedEvent;
import app.events.QuitCancelEvent;
import app.events.SplashFinishedEvent;
import app.events.ShowAdEvent;
import app.events.StatsEvent;
import app.events.SettingsClosedEvent;
import app.events.VpnErrorEvent;
import app.events.StateChangedEvent;

import app.selection.GuideFragment;

import app.handlers.ActionClickListener;
import app.handlers.ConnectTimeUpdater;
import app.handlers.MainActionTask;
import app.handlers.MainConnectRunnable;
import app.handlers.MainStartupRunnable;
import app.handlers.PolicyOrServerClickListener;
import app.vpn.IdleInitRunnable;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Main screen. Server picks arrive through onServerSelected(...) from ServersFragment.ServerSelectListener. As a
 * LifecycleObserver, onAppForeground and onAppBackground run on ON_START and ON_STOP. Each public
 * static call... method only forwards to the private member it names, with no extra checks.
 */
public class MainActivity extends BaseActivity implements ServersFragment.ServerSelectListener, LifecycleObserver {

    /**
     * Filled by mainAdManager.loadBannerAd in onCreate, with lottieAdLoading passed alongside as
     * the loading view.
     */
    @BindView(R.id.kr)
    LinearLayout bannerAdHolder;
    /**
     * The screen branches on this button's getState(): connectOrDisconnect, switchToServer, the
     * latency loop, refreshViews and the state-event handler all read it.
     */
    @BindView(R.id.ez)
    NewConnectButton connectButton;
    @BindView(R.id.jo)
    ImageView ivConnectTimeQuestion;
    @BindView(R.id.wx)
    ImageView ivCountryImage;
    @BindView(R.id.jy)
    ImageView ivSetting;
    @BindView(R.id.k4)
    ImageView ivVipFlag;
    @BindView(R.id.po)
    RelativeLayout rlWarning;
    TextView tvConnectState;
    TextView tvConnectTime;
    @BindView(R.id.wy)
    TextView tvCountryName;
    /**
     * Shows the latest latency; showDisconnectedState and the latency loop put it back to "0000
     * ms".
     */
    @BindView(R.id.vu)
    public TextView tvSpeed;
    @BindView(R.id.vv)
    TextView tvSpeedLabel;
    @BindView(R.id.vz)
    TextView tvTitle;
    @BindView(R.id.u8)
    TextView tvWarningAction;
    @BindView(R.id.w8)
    TextView tvWarningMessage;
    /**
     * Same view as R.id.hn, which the overlay animation callbacks look up again with findViewById.
     */
    @BindView(R.id.hn)
    FrameLayout flAdContainer;
    /**
     * Hosts the guide or splash fragment; while it is visible, onBackPressed ignores back.
     */
    @BindView(R.id.hu)
    public FrameLayout flSplash;
    @BindView(R.id.lc)
    LottieAnimationView lottieAdLoading;
    @BindView(R.id.el)
    ConstraintLayout clReward;
    /**
     * Created in onCreate; onOverlayAnimationEnd calls it, so the overlay animation must not end
     * before onCreate has run.
     */
    public MainAdManager mainAdManager;
    TextView downloading_speed_textview;
    @BindView(R.id.ua)
    public TextView tvAdd120;
    TextView uploading_speed_textview;
    // Views of the layout that MainActivity_ViewBinding binds besides the ones above.
    @BindView(R.id.ej)
    ConstraintLayout mainContent;
    @BindView(R.id.wc)
    TextView tvUploading;
    @BindView(R.id.w6)
    TextView tvUploadingLabel;
    @BindView(R.id.gd)
    TextView tvDownloading;
    @BindView(R.id.us)
    TextView tvDownloadingLabel;
    @BindView(R.id.ku)
    public LinearLayout llConnectTime;
    @BindView(R.id.ui)
    public TextView tvConnectTimeHour;
    @BindView(R.id.uj)
    public TextView tvConnectTimeMin;
    @BindView(R.id.uk)
    public TextView tvConnectTimeSec;
    @BindView(R.id.uw)
    TextView tvIpAddress;
    protected Toolbar toolbar;
    /**
     * Empty for the auto server; set by refreshViews and read by the latency loop to decide on the
     * VIP adjustment.
     */
    private String serverName = "";
    /**
     * True while switchToServer stops a pending connect to start a new one, so
     * onVpnStateChangedEvent does not force the disconnected state in that gap. reconnect and both
     * dialog listeners clear it.
     */
    boolean isReconnecting = false;
    /**
     * Built on the looper of the thread that creates the activity. It carries the time ticker, the
     * startup runnables and the delayed result dialog, and onDestroy clears all of its messages.
     */
    public Handler handler = new Handler();
    boolean isAdShowing = false;
    /**
     * Set while the first-start guide is shown and cleared by onGuideFinish.
     */
    GuideFragment guideFragment = null;
    /**
     * The quit confirmation overlay, or null when none is shown; onBackPressed creates it and both
     * quit events clear it.
     */
    QuitAppFragment quitAppFragment = null;
    /**
     * Last per-second traffic figures from StatsEvent; showDisconnectedScreen zeroes both.
     */
    long uploadBytes = 0L;
    long downloadBytes = 0L;
    long connectedDuration = 0L;
    private Runnable timeoutRunnable = null;
    /**
     * A separate Handler for the latency loop, so onStart and onStop can cancel and restart it
     * without touching handler.
     */
    final Handler speedHandler = new Handler();
    /**
     * Count and sum of the latency samples accepted while connected. Example: samples of 80, 120
     * and 100 give speedSum 300 and count 3, so onConnectFinished passes an average of 100.
     */
    public int speedSampleCount = 0;
    public long speedSum = 0L;
    // The usage-time panel's one-second ticker, run while the screen is visible.
    final ConnectTimeUpdater timeUpdater = new ConnectTimeUpdater(this);
    // Measures the latency of the current connection and reschedules itself every 5 seconds.
    final Runnable speedTestRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick builds a new Subscriber that asks for one value, so every tick makes its
            // own measureLatency call.
            final Subscriber<Long> latencyObserver = new Subscriber<Long>() {
                // Resets the speed views to the default "0000 ms" state.
                private void resetSpeedViews() {
                    MainActivity.this.tvSpeed.setText("0000 ms");
                    MainActivity.this.tvSpeed.setTextColor(MainActivity.this.getResources().getColor(R.color.xs));
                    MainActivity.this.tvSpeedLabel.setTextColor(MainActivity.this.getResources().getColor(R.color.xs));
                    // Index 0 of getCompoundDrawables is the left drawable; it is used without a
                    // null check, so the label's layout is expected to set one.
                    MainActivity.this.tvSpeedLabel.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(MainActivity.this.getResources().getColor(R.color.xs), PorterDuff.Mode.SRC_IN));
                }

                // Shows the latency and colours it by its speed category.
                private void updateSpeedView(long latencyResult) {
                    MainActivity.this.tvSpeed.setText(latencyResult + " ms");
                    // checkSpeedType sorts the value into FAST, NORMAL or SLOW, and each case
                    // colours the value, the label and the label's icon alike. Any other result
                    // leaves the previous colours and keeps only the new text.
                    switch (MiscUtil.checkSpeedType(latencyResult)) {
                        case FAST:
                            MainActivity.this.tvSpeed.setTextColor(MainActivity.this.getResources().getColor(R.color.fo));
                            MainActivity.this.tvSpeedLabel.setTextColor(MainActivity.this.getResources().getColor(R.color.fo));
                            MainActivity.this.tvSpeedLabel.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(MainActivity.this.getResources().getColor(R.color.fo), PorterDuff.Mode.SRC_IN));
                            return;
                        case NORMAL:
                            MainActivity.this.tvSpeed.setTextColor(MainActivity.this.getResources().getColor(R.color.xs));
                            MainActivity.this.tvSpeedLabel.setTextColor(MainActivity.this.getResources().getColor(R.color.xs));
                            MainActivity.this.tvSpeedLabel.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(MainActivity.this.getResources().getColor(R.color.xs), PorterDuff.Mode.SRC_IN));
                            return;
                        case SLOW:
                            MainActivity.this.tvSpeed.setTextColor(MainActivity.this.getResources().getColor(R.color.wo));
                            MainActivity.this.tvSpeedLabel.setTextColor(MainActivity.this.getResources().getColor(R.color.wo));
                            MainActivity.this.tvSpeedLabel.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(MainActivity.this.getResources().getColor(R.color.wo), PorterDuff.Mode.SRC_IN));
                            return;
                        default:
                            return;
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (MainActivity.this.isFinishing()) {
                        return;
                    }
                    // Subscriber callbacks may come off the main thread, so view changes are
                    // posted with runOnUiThread.
                    MainActivity.this.runOnUiThread(() -> resetSpeedViews());
                }

                @Override
                public void onSubscribe(Subscription subscription) {
                    // Exactly one value is requested; no further items are asked for on this
                    // subscription.
                    subscription.request(1L);
                }

                @Override
                public void onNext(Long latency) {
                    // Skip when finishing or when no valid latency was measured
                    if (MainActivity.this.isFinishing() || latency <= 0L) {
                        return;
                    }
                    // Reset to the default state when not connected
                    if (MainActivity.this.connectButton.getState() != VpnState.CONNECTED) {
                        MainActivity.this.runOnUiThread(() -> resetSpeedViews());
                        return;
                    }
                    boolean isPaid = !MiscUtil.isNotPaid(MainActivity.this.getApplicationContext());
                    // VIP servers report an adjusted value depending on the paid state
                    long latencyResult = MiscUtil.isVipServer(MainActivity.this.serverName) ? MiscUtil.getVipFakeSpeed(isPaid, latency) : latency;
                    // Only samples that pass the checks above count toward the average. A zero or
                    // negative value, or a button that is not connected, adds nothing.
                    MainActivity.this.speedSampleCount++;
                    MainActivity.this.speedSum += latencyResult;
                    MainActivity.this.runOnUiThread(() -> updateSpeedView(latencyResult));
                }

                @Override
                public void onComplete() {
                }
            };
            VpnManager.getInstance().measureLatency().compose(MainActivity.this.lifecycleTransformer()).subscribe(latencyObserver);
            // The next tick is queued right after subscribing, not after the result arrives, so a
            // measurement starts every 5000 ms even while the last one is still pending.
            MainActivity.this.speedHandler.postDelayed(MainActivity.this.speedTestRunnable, 5000L);
        }
    };

    static {
        EntryPoint.stub(20);
    }

    /**
     * Read by the handlers in app.handlers; it carries no state.
     */
    public static final int FLAG_NONE = 0;

    public static void onConnected(MainActivity activity) {
        activity.onConnectSucceeded();
    }

    public static void onConnectError(MainActivity activity, VpnException e) {
        activity.showServerError(e);
    }

    /**
     * Public entry for a picked server; it takes the same path as switchToServer.
     */
    public void connectServer(ServerEntry serverEntry, boolean vip) {
        switchToServer(serverEntry, vip);
    }

    // A connect or disconnect is under way.
    public boolean isConnecting() {
        return connectButton.getState() == VpnState.CONNECTING || connectButton.getState() == VpnState.DISCONNECTING;
    }

    // Runs the action once the interstitial check has passed (with ads off, at once).
    public void runAfterCheck(Runnable runnable) {
        AdCenter.getInstance().showAdThen(this, runnable);
    }

    public static void callOnDialogClosedWithAd(MainActivity activity, DialogFragment dialog) {
        activity.onDialogClosedWithAd(dialog);
    }

    private native void A0();

    private static void onOverlayAnimationRepeat(Animator animator) {
    }

    public static void callShowBuyVipNotice(MainActivity activity) {
        activity.showBuyVipNotice();
    }

    // Connects to the selection like startConnect; its observer also reports errors after the screen began
    // finishing.
    private void startRetryConnect(VpnSelection serverSelection, int mode) {
        connectButton.showConnecting();
        // The third argument repeats the selection's VIP flag. Results are observed on the main
        // thread because the callback changes views.
        VpnManager.getInstance().connectToServer(serverSelection, mode, serverSelection.isVipServer())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Boolean>lifecycleTransformer())
                .subscribe(new ConnectFailureCallback(this, serverSelection));
    }

    /**
     * The view is ignored, and the runnable runs at once on the calling thread.
     */
    private static void runOnClick(Runnable runnable, View view) {
        runnable.run();
    }

    public static void invokeN0(MainActivity activity) {
        activity.n0();
    }

    private native void C0();

    private void onRewardAdClosed() {
        // Same step as onRewardActionConfirmed: both connect the saved selection.
        connectSavedSelection();
    }

    public static void callDisconnectVpn() {
        disconnectVpn();
    }

    // Connects to the selection with protocol mode; the outcome reaches ConnectResultCallback on the
    // main thread.
    private void startConnect(VpnSelection serverSelection, int mode) {
        // The button shows connecting before the request, so a second press during the attempt
        // reaches disconnect in connectOrDisconnect.
        connectButton.showConnecting();
        VpnManager.getInstance().connectToServer(serverSelection, mode, serverSelection.isVipServer())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Boolean>lifecycleTransformer())
                .subscribe(new ConnectResultCallback(this, serverSelection));
    }

    private void showRewardAd() {
        // connectSavedSelection runs only after the ad flow calls back, which is the same step that
        // onRewardActionConfirmed takes directly.
        AdCenter.getInstance().showAdThen(this, () -> onRewardAdClosed());
    }

    public static void callEndLoading(MainActivity activity) {
        activity.endLoading();
    }

    private native void E0(VpnSelection serverSelection, int i);

    /**
     * Same prompt as showBuyVipNotice except for the message string.
     */
    private void showBuyVipMessage() {
        MiscUtil.showBuyVip(this, getString(R.string.m3), getString(R.string.f6));
    }

    public static boolean callShowMyIpOnLongClick(MainActivity activity, View view) {
        return activity.showMyIpOnLongClick(view);
    }

    final native void F0();

    private void showBuyVipNotice() {
        MiscUtil.showBuyVip(this, getString(R.string.m3), getString(R.string.f5));
    }

    public static void callOnVipIconClick(MainActivity activity, View view) {
        activity.onVipIconClick(view);
    }

    private native void G0(int i, int i2, Intent intent);

    private void onRewardActionConfirmed() {
        connectSavedSelection();
    }

    public static void callSelectServer(MainActivity activity, ServerEntry serverEntry, boolean vip) {
        activity.selectServer(serverEntry, vip);
    }

    // Server errors of a connect attempt: a China IP gets its notice, any other error the failure
    // screen.
    final void showServerError(VpnException serverException) {
        // The button is reset first, so both branches leave the disconnected state.
        showDisconnectedState();
        // The constant is the receiver of equals, so a null code falls through to the failure
        // screen.
        if ("err_china_ip".equals(serverException.code)) {
            new MaterialDialog.Builder(this).content(R.string.dw).positiveText(android.R.string.ok).show();
            return;
        }
        // The VIP flag comes from the current selection and is false when there is none.
        VpnSelection selection = VpnManager.getServerList().getSelection();
        ConnectFailedActivity.launch(this, selection != null && selection.isVipServer() && !MiscUtil.isPaid(getApplicationContext()));
    }

    /**
     * This method, disconnectAndResetSession and disconnectAndResetState all run disconnect first and then
     * refresh the session. Keep the three in step when changing one.
     */
    private void disconnectAndReset() {
        disconnect();
        VpnManager.getServerList().refreshSelection();
    }

    public static void callOnAdClick(MainActivity activity, View view) {
        activity.onAdClick(view);
    }

    private native void I0(int i, int i2, Intent intent);

    private void disconnectAndResetSession() {
        disconnect();
        VpnManager.getServerList().refreshSelection();
    }

    public static void callRunOnClick(Runnable runnable, View view) {
        runOnClick(runnable, view);
    }

    // The step after the usage-time check: connects to the saved selection, or to the best server
    // when there is none.
    private void connectSavedSelection() {
        VpnSelection selection = VpnManager.getServerList().getSelection();
        if (VpnSelection.isNullOrDefault(selection)) {
            // the default selection: the connect task's auto flag picks the best node
            selection = VpnManager.getServerList().newSelection(false);
        }
        connectSelected(selection);
    }

    public static void callOnRewardActionConfirmed(MainActivity activity) {
        activity.onRewardActionConfirmed();
    }

    private native void K0();

    // Stores the picked server (null is the auto row) as the selection and shows it.
    private void storeSelection(ServerEntry serverEntry, boolean vip) {
        // newSelection takes the caller's vip, and a non-null entry then overrides it with the
        // entry's own vip. For the auto row the caller's flag stays.
        VpnSelection selection = VpnManager.getServerList().newSelection(vip);
        if (serverEntry != null) {
            selection.serverId = serverEntry.serverKey;
            selection.serverConfig = serverEntry;
            selection.vip = serverEntry.vip;
        }
        // Stored before refreshViews, so the name and flag shown come from this selection.
        VpnManager.getServerList().setSelection(selection);
        refreshViews();
    }

    public static void callClearLoading(MainActivity activity) {
        activity.clearLoading();
    }

    private native void L0();

    // The main screen's disconnected state after a disconnect.
    private void showDisconnectedScreen() {
        // The button goes back to disconnected and the traffic counters and their labels return to
        // zero.
        showDisconnectedState();
        uploadBytes = 0L;
        downloadBytes = 0L;
        tvUploading.setText(MiscUtil.humanReadableByteCountOld(0L, false) + "/s");
        tvDownloading.setText(MiscUtil.humanReadableByteCountOld(0L, false) + "/s");
    }

    public static void callOnOverlayAnimationEnd(MainActivity activity, Animator animator) {
        activity.onOverlayAnimationEnd(animator);
    }

    private native void M0();

    private native void M1();

    public static void callOnUpdateInfo(MainActivity activity, AppUpdateManager updateManager, AppUpdateInfo appUpdateInfo) {
        activity.onUpdateInfo(updateManager, appUpdateInfo);
    }

    private native void N0();

    /**
     * Only the button and the latency text change; the failure screen itself is opened by the
     * callers.
     */
    final void showConnectFailed() {
        showDisconnectedState();
    }

    public static void callToggleConnection(MainActivity activity) {
        activity.toggleConnection();
    }

    private native void O0();

    private native void O1();

    public static void callDisconnectAndResetSession(MainActivity activity) {
        activity.disconnectAndResetSession();
    }

    private void showConnectSucceeded() {
        showConnectedState();
    }

    public static void callShowServersFragment(MainActivity activity) {
        activity.showServersFragment();
    }

    private native void Q1();

    public static void callConnectSelected(MainActivity activity, VpnSelection serverSelection) {
        activity.connectSelected(serverSelection);
    }

    private native boolean R0();

    private native void R1(boolean z);

    public static void callOnSettingClick(MainActivity activity, View view) {
        activity.onSettingClick(view);
    }

    private static void onOverlayAnimationCancel(Animator animator) {
    }

    // The warning's action: the time ran out, so it offers more time.
    private void dismissWarningAndAddTime() {
        // Hidden first; addTime then credits the gift hour or opens the reward dialog.
        rlWarning.setVisibility(View.GONE);
        addTime();
    }

    public static void callShowRewardAd(MainActivity activity) {
        activity.showRewardAd();
    }

    /**
     * The overlay is cleared before mainAdManager clears the ad.
     */
    private void onOverlayAnimationEnd(Animator animator) {
        // Clears the dim background that onOverlayAnimationStart set on the same container before
        // hiding it.
        findViewById(R.id.hn).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.hn).setVisibility(View.GONE);
        mainAdManager.clearAdView(flAdContainer);
    }

    public static void callOnRewardClick(MainActivity activity, View view) {
        activity.onRewardClick(view);
    }

    private void connectSelected(VpnSelection serverSelection) {
        // The mode is fixed at 1 here. connectWithRetry takes the mode from its caller and uses
        // the retry observer instead.
        startConnect(serverSelection, 1);
    }

    private native void U1();

    public static void callOnOverlayAnimationCancel(Animator animator) {
        onOverlayAnimationCancel(animator);
    }

    private void connectWithRetry(VpnSelection serverSelection, int mode) {
        startRetryConnect(serverSelection, mode);
    }

    // A successful connect: usage time starts counting, then the connected screen follows.
    final void onConnectSucceeded() {
        RewardManager rewardManager = RewardManager.getInstance();
        // The start is stamped only when none is recorded, and this happens under the manager's
        // lock so the load, prune and stamp run together. Example: a usageStart already above 0 is
        // kept, so a reconnect does not restart the count.
        synchronized (rewardManager) {
            rewardManager.loadAndPrune();
            if (rewardManager.usageStart <= 0L) {
                rewardManager.usageStart = System.currentTimeMillis();
            }
        }
        onConnectFinished(true);
    }

    public static void callOnConnectFinished(MainActivity activity, boolean connected) {
        activity.onConnectFinished(connected);
    }

    private void closeLoading() {
        hideLoading();
    }

    final native void W1(boolean z);

    public static void callOnOverlayAnimationStart(MainActivity activity, Animator animator) {
        activity.onOverlayAnimationStart(animator);
    }

    private void clearLoading() {
        hideLoading();
    }

    public static void callOnOverlayAnimationRepeat(Animator animator) {
        onOverlayAnimationRepeat(animator);
    }

    // Starts the in-app update flow when an update is available or already in progress,
    // otherwise opens the store page of the app.
    private void onUpdateInfo(AppUpdateManager updateManager, AppUpdateInfo appUpdateInfo) {
        // && binds tighter than ||. An update in progress therefore starts the flow without the
        // isUpdateTypeAllowed check, which only gates an available update.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS || appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            updateManager.startUpdateFlow(appUpdateInfo, this, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build());
            return;
        }
        // On any other result the store page opens through the market scheme, when an installed
        // app handles that scheme.
        try {
            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private native void Y1();

    public static void callOnConnectTimeClick(MainActivity activity, View view) {
        activity.onConnectTimeClick(view);
    }

    private void onAdClick(View view) {
        // Both ad taps show the same ad through AdCenter.
        AdCenter.getInstance().showAd(this);
    }

    private native void Z1();

    public static void callCloseLoading(MainActivity activity) {
        activity.closeLoading();
    }

    private void onAdBannerClick(View view) {
        AdCenter.getInstance().showAd(this);
    }

    private native void a2(View view);

    public static void callOnLocationClick(MainActivity activity, View view) {
        activity.onLocationClick(view);
    }

    private void onVipIconClick(View view) {
        // Logs the source as icon; ReconnectDialogListener logs the same event with source
        // reconnect.
        MiscUtil.logFAEvent("gotoVip", "from", "icon");
        MiscUtil.startVipActivity(this);
    }

    public static void callConnectWithRetry(MainActivity activity, VpnSelection serverSelection, int mode) {
        activity.connectWithRetry(serverSelection, mode);
    }

    private void onConnectButtonClick(View view) {
        connectOrDisconnect();
    }

    public static void callOnWarningActionClick(MainActivity activity, View view) {
        activity.onWarningActionClick(view);
    }

    private void onSettingClick(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    public static void callOnAdBannerClick(MainActivity activity, View view) {
        activity.onAdBannerClick(view);
    }

    private void onTimeHelpClick(View view) {
        MiscUtil.logFAEvent("clk_time_help");
        startActivity(new Intent(this, Faq.class));
    }

    public static void callDismissDialog(DialogFragment dialog) {
        dismissDialog(dialog);
    }

    private void onConnectTimeClick(View view) {
        MiscUtil.logFAEvent("clk_conn_time");
        startActivity(new Intent(this, Faq.class));
    }

    // The connect button: disconnects a running or starting connection, otherwise connects once the
    // usage time allows it.
    private void connectOrDisconnect() {
        VpnState state = connectButton.getState();
        // A press while disconnecting is ignored until the stop finishes.
        if (state == VpnState.DISCONNECTING) {
            return;
        }
        // A press during connecting cancels the attempt through the same disconnect path as a live
        // tunnel.
        if (state == VpnState.CONNECTED || state == VpnState.CONNECTING) {
            disconnect();
            return;
        }
        // The usage-time check comes first (daily gift hour or reward dialog when the time is out).
        RewardManager.getInstance().runIfAllowed(this, () -> showRewardAd());
    }

    public static void callDisconnectAndResetState(MainActivity activity) {
        activity.disconnectAndResetState();
    }

    private void onRewardClick(View view) {
        addTime();
    }

    // Add time: the rewarded video adds usage time.
    private void addTime() {
        RewardManager rewards = RewardManager.getInstance();
        // The daily gift hour first; after it, the reward dialog offers a video for 2 h more.
        if (rewards.canShow(RewardManager.RewardType.GIFT, System.currentTimeMillis())) {
            // 3600000 ms is 60 × 60 × 1000, one hour. The toast then reports the remaining time.
            rewards.addEntry(RewardManager.RewardType.GIFT, 3600000);
            new ShowRemainingTimeToast(rewards, this).run();
            return;
        }
        // The dialog gets MainDialogCallback for its result and DismissCallback.INSTANCE for
        // dismissal; its tag rnd keeps it apart from the result dialog tagged rpd.
        RewardDialogFragment.newInstance(new MainDialogCallback(this), DismissCallback.INSTANCE).show(getSupportFragmentManager(), "rnd");
    }

    public static void callDisconnectAndReset(MainActivity activity) {
        activity.disconnectAndReset();
    }

    private void onAddTimeClick(View view) {
        addTime();
    }

    private native void h2();

    public static void callOnAddTimeClick(MainActivity activity, View view) {
        activity.onAddTimeClick(view);
    }

    private void onWarningActionClick(View view) {
        dismissWarningAndAddTime();
    }

    private native void i2(long j, long j2);

    private void onLocationClick(View view) {
        startActivity(new Intent(this, LocationActivity.class));
    }

    private native void j2();

    public static void callOnConnectButtonClick(MainActivity activity, View view) {
        activity.onConnectButtonClick(view);
    }

    private static void markOptimizationTipShown() {
        // Records in preferences that the optimization tip was shown.
        Prefs.putBoolean("tip_optimization", true);
    }

    private void disconnectAndResetState() {
        disconnect();
        VpnManager.getServerList().refreshSelection();
    }

    final native void m0(View view);

    // Shows the detected public IP and area in a dialog.
    private boolean showMyIpOnLongClick(View view) {
        // Detection is asynchronous, and the dialog is posted to the UI thread when the listener
        // fires.
        MiscUtil.detectMyIP(new MiscUtil.OnIpDetectedListener() {
            private void showIpDialog(String ip, String area) {
                // Both button callbacks only run the defaults, so either button just closes the
                // dialog.
                new MaterialDialog.Builder(MainActivity.this).title("Myself").content("My IP is " + ip + ",My Area is " + area).positiveText("I Know It")
                        .positiveColorRes(R.color.vf).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog commonDialog) {
                        super.onPositive(commonDialog);
                    }

                    @Override
                    public void onNegative(MaterialDialog commonDialog) {
                        super.onNegative(commonDialog);
                    }
                }).show();
            }

            @Override
            public void onIpDetected(String ip, String area) {
                MainActivity.this.runOnUiThread(() -> showIpDialog(ip, area));
            }
        });
        // Returning false tells Android that the long click was not consumed.
        return false;
    }

    private native void n0();

    private void selectServer(ServerEntry serverEntry, boolean vip) {
        onServerSelected(serverEntry, vip);
    }

    private void onDialogClosedWithAd(DialogFragment dialog) {
        // A finishing screen neither shows the ad nor dismisses the dialog.
        if (isFinishing()) {
            return;
        }
        AdCenter.getInstance().showAd(this);
        dialog.dismiss();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
        // The observer sits on ProcessLifecycleOwner, so entries are saved when the whole app goes
        // to the background, not on each stop of this screen.
        RewardManager.getInstance().saveEntries();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        // Posted rather than run, so the startup task runs on a later turn of the main thread
        // after the app returns to the foreground.
        handler.post(MainStartupRunnable.INSTANCE);
    }

    private static void dismissDialog(DialogFragment dialog) {
        dialog.dismiss();
    }

    private void toggleConnection() {
        connectOrDisconnect();
    }

    private void endLoading() {
        hideLoading();
    }

    private static void disconnectVpn() {
        // Calls the engine directly, without the button and onDisconnected updates that
        // disconnect() makes.
        VpnManager.getInstance().disconnect();
    }

    private void showServersFragment() {
        ServersFragment.newInstance().show(getSupportFragmentManager(), ServersFragment.TAG);
    }

    public static void callRunNow(Runnable runnable) {
        runNow(runnable);
    }

    /**
     * Dismisses before showing the ad, the reverse of onDialogClosedWithAd, and without its
     * finishing check.
     */
    private void onResultDialogClosed(DialogFragment dialog) {
        dialog.dismiss();
        AdCenter.getInstance().showAd(this);
    }

    public static void callMarkOptimizationTipShown() {
        markOptimizationTipShown();
    }

    private void showResultDialog() {
        RewardDialogFragment.newInstance(dialog -> onResultDialogClosed(dialog)).show(getSupportFragmentManager(), "rpd");
    }

    public static void callShowResultDialog(MainActivity activity) {
        activity.showResultDialog();
    }

    public static void callOnDisconnected(MainActivity activity) {
        activity.onDisconnected();
    }

    /**
     * Loading is hidden and showDisconnectedScreen runs before the ad reload. The result screen and dialog come
     * afterwards.
     */
    private void onDisconnected() {
        hideLoading();
        showDisconnectedScreen();
        AdCenter.getInstance().reload();
        // The result screen needs a selection; without one it is skipped, but app-open is still
        // suspended.
        if (VpnManager.getServerList().getSelection() != null) {
            ConnectResultActivity.showDisconnected(this, VpnManager.getServerList().getSelection(), 0L);
        }
        MainApplication.setAppOpenSuspended(true);
        if (!MiscUtil.isNoAD(getApplicationContext())) {
            // The result dialog waits 100 ms and only appears when ads are on. onDestroy removes
            // it if the screen goes first.
            handler.postDelayed(() -> showResultDialog(), 100L);
        }
    }

    // A picked server: it becomes the selection, and the connection follows it.
    final void switchToServer(ServerEntry serverEntry, boolean vip) {
        // The pick is stored first, so each branch below acts on the new selection.
        storeSelection(serverEntry, vip);
        VpnState state = connectButton.getState();
        if (state == VpnState.CONNECTED) {
            // A running tunnel moves to the picked server.
            VpnSelection selection = VpnManager.getServerList().getSelection();
            connectButton.showConnecting();
            // changeServer moves a live tunnel, and its result goes through ConnectResultCallback
            // like a fresh connect.
            VpnManager.getInstance().changeServer(selection, vip)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Boolean>lifecycleTransformer())
                    .subscribe(new ConnectResultCallback(this, selection));
            return;
        }
        if (state == VpnState.CONNECTING) {
            // Set before the disconnect so the state events from stopping the pending attempt do
            // not reset the button; reconnect clears it.
            isReconnecting = true;
            VpnManager.getInstance().disconnectFromServer(getApplicationContext())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.lifecycleTransformer())
                    .subscribe(o -> {}, e -> reconnect(), () -> reconnect());
            return;
        }
        // The usage-time check comes first (daily gift hour or reward dialog when the time is out).
        RewardManager.getInstance().runIfAllowed(this, () -> showRewardAd());
    }

    private void reconnect() {
        isReconnecting = false;
        // The usage-time check comes first (daily gift hour or reward dialog when the time is out).
        RewardManager.getInstance().runIfAllowed(this, () -> showRewardAd());
    }

    private static void runNow(Runnable runnable) {
        runnable.run();
    }

    public static void callOnTimeHelpClick(MainActivity activity, View view) {
        activity.onTimeHelpClick(view);
    }

    private native boolean y0(Runnable runnable);

    /**
     * showConnectFailed runs for a failed connect and showConnectSucceeded for a successful one. Both run after loading is hidden.
     */
    private void onConnectFinished(boolean connected) {
        hideLoading();
        if (!connected) {
            showConnectFailed();
        } else {
            showConnectSucceeded();
        }
        if (VpnManager.getServerList().getSelection() != null) {
            VpnSelection server = VpnManager.getServerList().getSelection();
            // Example: speedSum 450 over 3 samples gives 150 ms. With no samples 0 is passed, so
            // the division never runs with a count of 0.
            int count = speedSampleCount;
            // Average latency of the samples taken during the session
            ConnectResultActivity.showConnected(this, server, count == 0 ? 0L : speedSum / count);
        }
        // App-open is suspended on both outcomes.
        MainApplication.setAppOpenSuspended(true);
    }

    public static void callShowBuyVipMessage(MainActivity activity) {
        activity.showBuyVipMessage();
    }

    private native void z0(Runnable runnable);

    private void onOverlayAnimationStart(Animator animator) {
        // Alpha 119 out of 255 dims the container to about 47% black while the overlay animation
        // runs.
        findViewById(R.id.hn).setBackgroundColor(Color.argb(119, 0, 0, 0));
    }

    // Disconnects; onDisconnected follows when the engine has stopped.
    public void disconnect() {
        connectButton.showDisconnecting();
        // Error and completion both end in onDisconnected, so a failed stop still resets the
        // screen.
        VpnManager.getInstance().disconnectFromServer(getApplicationContext())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.lifecycleTransformer())
                .subscribe(o -> {}, e -> onDisconnected(), () -> onDisconnected());
    }

    public native boolean P0();

    public native boolean Q0();

    protected native void T1();

    protected native void X1();

    native void b2();

    native void c2();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelQuitApp(QuitCancelEvent quitAppEvent) {
        // The fragment is closed if present and the reference dropped, so the next back press
        // creates a new one.
        if (quitAppFragment != null) {
            quitAppFragment.close();
        }
        quitAppFragment = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void confirmQuitApp(QuitConfirmEvent confirmQuitEvent) {
        // The reference is dropped before finish; onDestroy later unregisters from EventBus.
        quitAppFragment = null;
        finish();
    }

    native void d2();

    public native void e2(String str, String str2, Runnable runnable);

    // A failed attempt leaves the button disconnected.
    protected void resetAfterError() {
        showDisconnectedState();
    }

    /**
     * MainConnectRunnable is posted, not run, so switchToServer runs on a later turn of the main
     * thread.
     */
    @Override
    public void onServerSelected(ServerEntry serverEntry, boolean vip) {
        // Runs after the dialog has closed; a VIP server needs a purchase or the reward VIP hour.
        MiscUtil.checkVipServerThen(this, vip, () -> handler.post(new MainConnectRunnable(this, serverEntry, vip)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The failure screen answers 101 for "switch server".
        if (requestCode == 10000 && resultCode == 101) {
            showServersFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAfterConnectReport(ConnectResultEvent connectReportEvent) {
        // The rating prompt follows a connect report only when the screen is not finishing and
        // shouldRateUs allows it.
        if (!isFinishing() && MiscUtil.shouldRateUs()) {
            MiscUtil.rateUs(this);
        }
    }

    @Override
    public void onBackPressed() {
        // While the splash or guide is up, back is swallowed.
        if (flSplash.getVisibility() == View.VISIBLE) {
            return;
        }
        // With the quit overlay shown, back goes to it instead of adding a second one.
        if (quitAppFragment != null && quitAppFragment.isAdded()) {
            quitAppFragment.onBackPressed();
            return;
        }
        quitAppFragment = new QuitAppFragment();
        // commitAllowingStateLoss lets the add proceed even after the state was saved, at the
        // price of losing this transaction on restore.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, quitAppFragment, QuitAppFragment.TAG).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillingStateEvent(PurchaseStateEvent billingStateEvent) {
        refreshViews();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Views are bound before anything touches them. The EventBus and process-lifecycle
        // registrations here are undone in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        mainAdManager = new MainAdManager(this);
        mainAdManager.loadBannerAd(bannerAdHolder, lottieAdLoading);
        connectButton.setOnClickListener(new ActionClickListener(this, 1));
        tvAdd120.setOnClickListener(this::onAddTimeClick);
        clReward.setOnClickListener(this::onRewardClick);
        ivSetting.setOnClickListener(this::onSettingClick);
        ivVipFlag.setOnClickListener(this::onVipIconClick);
        ivConnectTimeQuestion.setOnClickListener(this::onTimeHelpClick);
        llConnectTime.setOnClickListener(this::onConnectTimeClick);
        tvWarningAction.setOnClickListener(this::onWarningActionClick);
        tvIpAddress.setOnClickListener(this::onLocationClick);
        mainContent.setOnLongClickListener(this::showMyIpOnLongClick);
        ivCountryImage.setOnClickListener(new PolicyOrServerClickListener(this, 1));
        tvCountryName.setOnClickListener(new PolicyOrServerClickListener(this, 1));
        rlWarning.setVisibility(View.GONE);
        // The button starts disconnected; refreshViews then moves it to the engine's state if that
        // is connected, connecting or disconnecting.
        showDisconnectedState();
        refreshViews();
        // The engine service is bound once the main thread is idle.
        handler.post(new IdleInitRunnable(VpnManager.getInstance(), getApplicationContext()));
        // A restored instance, with a non-null bundle, skips both the guide and the splash.
        if (bundle == null) {
            // The guide on first start, otherwise the splash, which fetches the server list.
            flSplash.setVisibility(View.VISIBLE);
            // is_first_enter defaults to true, so a missing preference counts as a first start.
            if (Prefs.getBoolean("is_first_enter", true)) {
                guideFragment = new GuideFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.hu, guideFragment).commit();
            } else {
                showSplash();
            }
        } else {
            flSplash.setVisibility(View.GONE);
        }
    }

    private void showSplash() {
        flSplash.setVisibility(View.VISIBLE);
        // isNoAD picks the splash variant, the one without an open ad when ads are off.
        getSupportFragmentManager().beginTransaction().replace(R.id.hu, MiscUtil.isNoAD(this) ? new SplashWithoutAdFragment() : new SplashWithOpenAdFragment()).commitAllowingStateLoss();
    }

    // Server name and flag, VIP icon and usage-time panel, and the button from the engine state.
    public void refreshViews() {
        VpnSelection selection = VpnManager.getServerList().getSelection();
        // A selection without serverConfig is also shown as the auto server, and serverName is
        // emptied for it.
        if (VpnSelection.isNullOrDefault(selection) || selection.serverConfig == null) {
            serverName = "";
            tvCountryName.setText(R.string.main_auto_server);
            ivCountryImage.setImageResource(R.drawable.main_flag_auto);
        } else {
            serverName = selection.getServerName();
            // The name is used as a region code. For example, a name of de shows as Germany on an
            // English device.
            tvCountryName.setText(new java.util.Locale("", serverName).getDisplayCountry());
            // The flag is looked up as drawable country_ plus the lowercased name; getIdentifier
            // returns 0 when none exists, and then the auto flag is used.
            int flag = getResources().getIdentifier("drawable/country_" + serverName.toLowerCase(), null, getPackageName());
            ivCountryImage.setImageResource(flag != 0 ? flag : R.drawable.main_flag_auto);
        }
        // The usage-time panel and the reward card are hidden for paid users, while the VIP flag
        // reads BillingManager's purchase state itself.
        boolean paid = MiscUtil.isPaid(getApplicationContext());
        // The VIP flag follows the subscription's purchase state.
        ivVipFlag.setSelected(BillingManager.getInstance(getApplicationContext()).getPurchaseState() == BillingManager.PurchaseState.PAID);
        llConnectTime.setVisibility(paid ? View.GONE : View.VISIBLE);
        clReward.setVisibility(paid ? View.GONE : View.VISIBLE);
        // Any other engine state resets the button unless it shows connecting, so a connect the
        // app has just begun is not undone by the engine's current state.
        if (!followState(VpnManager.getInstance().getCurrentState().state) && connectButton.getState() != VpnState.CONNECTING) {
            showDisconnectedState();
        }
    }

    // The button follows a connected, connecting or disconnecting state; false for any other.
    private boolean followState(VpnState state) {
        switch (state) {
            case CONNECTED:
                // showConnectedState runs only on a change, so repeated refreshes do not replay
                // it.
                if (connectButton.getState() != VpnState.CONNECTED) {
                    showConnectedState();
                }
                return true;
            case CONNECTING:
                connectButton.showConnecting();
                return true;
            case DISCONNECTING:
                connectButton.showDisconnecting();
                return true;
            default:
                return false;
        }
    }

    public void showConnectedState() {
        connectButton.showConnected();
    }

    public void showDisconnectedState() {
        connectButton.showDisconnected();
        // The latency text resets with the button, so a stale value never shows beside a
        // disconnected button.
        tvSpeed.setText("0000 ms");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        // Dropping every pending message keeps delayed work, such as the result dialog and the
        // latency ticks, from running on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        speedHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideFinish(GuideFinishedEvent guideFinishEvent) {
        // The guide is done: the splash fetches the server list.
        guideFragment = null;
        showSplash();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashFinish(SplashFinishedEvent splashFinishEvent) {
        // The splash is done: the main screen shows with the fetched servers.
        flSplash.setVisibility(View.GONE);
        // The action task runs at once on this thread, with code 0.
        new MainActionTask(this, 0).run();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The latency loop and the usage-time panel run while the screen is visible.
        speedHandler.removeCallbacks(speedTestRunnable);
        speedHandler.post(speedTestRunnable);
        handler.removeCallbacks(timeUpdater);
        handler.post(timeUpdater);
    }

    @Override
    protected void onStop() {
        // Both loops stop before the superclass call, so no tick runs while the screen is hidden.
        speedHandler.removeCallbacks(speedTestRunnable);
        handler.removeCallbacks(timeUpdater);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopVpnSinceRewardExpired(ShowAdEvent stopVpnEvent) {
        // The usage time ran out and the VPN was stopped: the warning offers more time.
        showDisconnectedScreen();
        tvWarningMessage.setText(R.string.main_time_expired);
        tvWarningAction.setText(R.string.main_add_time);
        rlWarning.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrafficUpdate(StatsEvent trafficEvent) {
        // inBytes feeds the download figure and outBytes the upload one.
        downloadBytes = trafficEvent.inBytes;
        uploadBytes = trafficEvent.outBytes;
        tvDownloading.setText(MiscUtil.humanReadableByteCountOld(downloadBytes, false) + "/s");
        tvUploading.setText(MiscUtil.humanReadableByteCountOld(uploadBytes, false) + "/s");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTryExit(SettingsClosedEvent tryExitEvent) {
        // Closing settings through this event acts like a back press: it opens the quit overlay
        // unless the splash is shown.
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVpnError(VpnErrorEvent vpnErrorEvent) {
        // Same order as a failed connect: loading is hidden, the button reset, then the error
        // routed.
        hideLoading();
        resetAfterError();
        showServerError(vpnErrorEvent.error);
    }

    /**
     * followState already updates the button for connected, connecting and disconnecting, so only
     * other states reach the reset check. Example: an engine stop while the button shows connected
     * resets it, but not while isReconnecting is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVpnStateChangedEvent(StateChangedEvent vpnStateEvent) {
        // A stop the app did not ask for (engine or quota) also lands in the disconnected state.
        if (!followState(vpnStateEvent.status.state) && connectButton.getState() != VpnState.DISCONNECTED && !isReconnecting) {
            showDisconnectedState();
        }
    }
}
