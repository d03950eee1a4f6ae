package com.fenralin.pro.activity;

import android.animation.Animator;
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

import ba.Subscription;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenralin.pro.MainApplication;
import com.fenralin.pro.R;
import com.fenralin.pro.fragments.QuitAppFragment;
import com.fenralin.pro.fragments.ServersFragment;
import com.fenralin.pro.utils.MiscUtil;
import com.fenralin.pro.widget.ConnectButton;

import d4.AppUpdateInfo;
import d4.UpdateManager;
import d4.UpdateOptions;

import h7.SpeedSubscriber;

import np.dcc.protect.EntryPoint;

import o6.Prefs;

import org.greenrobot.eventbus.ThreadMode;

import p5.CommonDialog;

import app.ads.AdManager;

import s9.SubscribeEvent;

import t6.BaseActivity;

import app.vpn.AdCenter;
import app.vpn.ServerEntry;
import app.vpn.ServerException;
import app.vpn.ServerSelection;
import app.vpn.SessionManager;
import app.vpn.VpnConnectionManager;
import app.vpn.VpnState;

import app.dialog.ResultDialog;

import w6.BillingStateEvent;
import w6.ConfirmQuitEvent;
import w6.ConnectReportEvent;
import w6.GuideFinishEvent;
import w6.QuitAppEvent;
import w6.SplashFinishEvent;
import w6.StopVpnEvent;
import w6.TrafficEvent;
import w6.TryExitEvent;
import w6.VpnErrorEvent;
import w6.VpnStateEvent;

import app.setup.OnboardingFragment;

/**
 * Main screen. Server picks arrive through n(...) from ServersFragment.ServerSelectListener. As a
 * LifecycleObserver, onAppForeground and onAppBackground run on ON_START and ON_STOP. Each public
 * static call... method only forwards to the private member it names, with no extra checks.
 */
public class MainActivity extends BaseActivity implements ServersFragment.ServerSelectListener, LifecycleObserver {

    @BindView
    LinearLayout bannerAdHolder;
    @BindView
    ConnectButton connectButton;
    @BindView
    ImageView ivConnectTimeQuestion;
    @BindView
    ImageView ivCountryImage;
    @BindView
    ImageView ivSetting;
    @BindView
    ImageView ivVipFlag;
    @BindView
    RelativeLayout rlWarning;
    @BindView
    TextView tvConnectState;
    @BindView
    TextView tvConnectTime;
    @BindView
    TextView tvCountryName;
    @BindView
    TextView tvSpeed;
    @BindView
    TextView tvSpeedLabel;
    @BindView
    TextView tvTitle;
    @BindView
    TextView tvWarningAction;
    @BindView
    TextView tvWarningMessage;
    @BindView
    FrameLayout flAdContainer;
    @BindView
    FrameLayout flSplash;
    @BindView
    LottieAnimationView lottieAdLoading;
    @BindView
    ConstraintLayout clReward;
    AdManager loadingHelper;
    @BindView
    TextView downloading_speed_textview;
    @BindView
    TextView tvAdd120;
    @BindView
    TextView uploading_speed_textview;
    protected Toolbar toolbar;
    private String serverName = "";
    /**
     * Both dialog listeners clear this on either button before doing anything else, so a dialog
     * answer always releases it.
     */
    boolean isReconnecting = false;
    Handler handler = new Handler();
    boolean isAdShowing = false;
    OnboardingFragment connectCallback = null;
    QuitAppFragment quitAppFragment = null;
    long uploadBytes = 0L;
    long downloadBytes = 0L;
    long connectedDuration = 0L;
    private Runnable timeoutRunnable = null;
    /**
     * This is kept apart from handler so that removing speedTestRunnable from it stops only the
     * latency loop. Both handlers use the looper of the thread that builds the activity.
     */
    final Handler speedHandler = new Handler();
    /**
     * Only positive latencies taken while the button shows CONNECTED are counted.
     * onConnectFinished divides speedSum by this count.
     */
    int speedSampleCount = 0;
    long speedSum = 0L;
    // Measures the latency of the current connection and reschedules itself every 5 seconds.
    final Runnable speedTestRunnable = new Runnable() {
        @Override
        public void run() {
            // A new observer is built for every run, so each five-second tick takes exactly one
            // sample.
            final SpeedSubscriber<Long> latencyObserver = new SpeedSubscriber<Long>() {
                // Resets the speed views to the default "0000 ms" state.
                private void resetSpeedViews() {
                    // The label must carry a left compound drawable. getCompoundDrawables()[0] is
                    // null otherwise, and the colour filter call would throw.
                    MainActivity.this.tvSpeed.setText("0000 ms");
                    MainActivity.this.tvSpeed.setTextColor(MainActivity.this.getResources().getColor(R.color.xs));
                    MainActivity.this.tvSpeedLabel.setTextColor(MainActivity.this.getResources().getColor(R.color.xs));
                    MainActivity.this.tvSpeedLabel.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(MainActivity.this.getResources().getColor(R.color.xs), PorterDuff.Mode.SRC_IN));
                }

                // Shows the latency and colours it by its speed category.
                private void updateSpeedView(long latencyResult) {
                    // The text is set before the switch, so a category outside the three cases
                    // keeps the colours of the previous sample.
                    MainActivity.this.tvSpeed.setText(latencyResult + " ms");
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
                    // Errors after finishing are dropped. Otherwise the views return to the "0000
                    // ms" default on the UI thread.
                    if (MainActivity.this.isFinishing()) {
                        return;
                    }
                    MainActivity.this.runOnUiThread(() -> resetSpeedViews());
                }

                @Override
                public void onSubscribe(Subscription subscription) {
                    // Requests a single value; a source that emits more is not read beyond the
                    // first.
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
                        MainActivity.this.tvSpeed.setText("0000 ms");
                        MainActivity.this.tvSpeed.setTextColor(MainActivity.this.getResources().getColor(R.color.xs));
                        MainActivity.this.tvSpeedLabel.setTextColor(MainActivity.this.getResources().getColor(R.color.xs));
                        MainActivity.this.tvSpeedLabel.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(MainActivity.this.getResources().getColor(R.color.xs), PorterDuff.Mode.SRC_IN));
                        return;
                    }
                    // isPaid is the inverse of isNotPaid and only affects the VIP adjustment
                    // below.
                    boolean isPaid = !MiscUtil.isNotPaid(MainActivity.this.getApplicationContext());
                    // VIP servers report an adjusted value depending on the paid state
                    long latencyResult = MiscUtil.isVipServer(MainActivity.this.serverName) ? MiscUtil.getVipFakeSpeed(isPaid, latency) : latency;
                    // The adjusted value is summed, so the average passed on at connect time
                    // matches what was displayed. For example, samples of 120, 95 and 80 leave
                    // speedSum at 295 and the count at 3.
                    MainActivity.this.speedSampleCount++;
                    MainActivity.this.speedSum += latencyResult;
                    // latencyResult is effectively final, so the lambda can capture it. The view
                    // update is posted because onNext may arrive off the main thread.
                    MainActivity.this.runOnUiThread(() -> updateSpeedView(latencyResult));
                }

                @Override
                public void onComplete() {
                }
            };
            // The result is bound to the activity lifecycle through lifecycleTransformer before
            // subscribing.
            VpnConnectionManager.getInstance().measureLatency().compose(MainActivity.this.lifecycleTransformer()).subscribe(latencyObserver);
            // The next run is scheduled whatever this sample returns. The loop only ends when the
            // runnable is removed from speedHandler.
            MainActivity.this.speedHandler.postDelayed(MainActivity.this.speedTestRunnable, 5000L);
        }
    };

    static {
        EntryPoint.stub(20);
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

    private native void B0(ServerSelection serverSelection, int i);

    private static void runOnClick(Runnable runnable, View view) {
        runnable.run();
    }

    public static void invokeN0(MainActivity activity) {
        activity.n0();
    }

    private native void C0();

    private void onRewardAdClosed() {
        J1();
    }

    public static void callDisconnectVpn() {
        disconnectVpn();
    }

    private native void D0(ServerSelection serverSelection, int i);

    private void showRewardAd() {
        // J1 runs only after the ad flow calls back, which is the same step that
        // onRewardActionConfirmed takes directly.
        AdCenter.getInstance().showAdThen(this, () -> onRewardAdClosed());
    }

    public static void callEndLoading(MainActivity activity) {
        activity.endLoading();
    }

    private native void E0(ServerSelection serverSelection, int i);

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
        J1();
    }

    public static void callSelectServer(MainActivity activity, ServerEntry serverEntry, boolean z) {
        activity.selectServer(serverEntry, z);
    }

    final native void H0(ServerException serverException);

    /**
     * This method, disconnectAndResetSession and disconnectAndResetState all run J0 first and then
     * refresh the session. Keep the three in step when changing one.
     */
    private void disconnectAndReset() {
        J0();
        SessionManager.get(getApplicationContext()).refresh();
    }

    public static void callOnAdClick(MainActivity activity, View view) {
        activity.onAdClick(view);
    }

    private native void I0(int i, int i2, Intent intent);

    private void disconnectAndResetSession() {
        J0();
        SessionManager.get(getApplicationContext()).refresh();
    }

    public static void callRunOnClick(Runnable runnable, View view) {
        runOnClick(runnable, view);
    }

    private native void J1();

    public static void callOnRewardActionConfirmed(MainActivity activity) {
        activity.onRewardActionConfirmed();
    }

    private native void K0();

    private native void K1(ServerEntry serverEntry, boolean z);

    public static void callClearLoading(MainActivity activity) {
        activity.clearLoading();
    }

    private native void L0();

    private native void L1();

    public static void callOnOverlayAnimationEnd(MainActivity activity, Animator animator) {
        activity.onOverlayAnimationEnd(animator);
    }

    private native void M0();

    private native void M1();

    public static void callOnUpdateInfo(MainActivity activity, UpdateManager updateManager, AppUpdateInfo appUpdateInfo) {
        activity.onUpdateInfo(updateManager, appUpdateInfo);
    }

    private native void N0();

    final native void N1();

    public static void callToggleConnection(MainActivity activity) {
        activity.toggleConnection();
    }

    private native void O0();

    private native void O1();

    public static void callDisconnectAndResetSession(MainActivity activity) {
        activity.disconnectAndResetSession();
    }

    private native void P1();

    public static void callShowServersFragment(MainActivity activity) {
        activity.showServersFragment();
    }

    private native void Q1();

    public static void callConnectSelected(MainActivity activity, ServerSelection serverSelection) {
        activity.connectSelected(serverSelection);
    }

    private native boolean R0();

    private native void R1(boolean z);

    public static void callOnSettingClick(MainActivity activity, View view) {
        activity.onSettingClick(view);
    }

    private static void onOverlayAnimationCancel(Animator animator) {
    }

    private native void S1();

    public static void callShowRewardAd(MainActivity activity) {
        activity.showRewardAd();
    }

    /**
     * Background 0 is fully transparent and visibility 8 is View.GONE. The overlay is cleared
     * before loadingHelper is hidden.
     */
    private void onOverlayAnimationEnd(Animator animator) {
        findViewById(R.id.hn).setBackgroundColor(0);
        findViewById(R.id.hn).setVisibility(8);
        loadingHelper.hide();
    }

    public static void callOnRewardClick(MainActivity activity, View view) {
        activity.onRewardClick(view);
    }

    private void connectSelected(ServerSelection serverSelection) {
        D0(serverSelection, 1);
    }

    private native void U1();

    public static void callOnOverlayAnimationCancel(Animator animator) {
        onOverlayAnimationCancel(animator);
    }

    private void connectWithRetry(ServerSelection serverSelection, int i) {
        B0(serverSelection, i);
    }

    final native void V1();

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
    private void onUpdateInfo(UpdateManager updateManager, AppUpdateInfo appUpdateInfo) {
        // && binds tighter than ||. An availability of 3 therefore starts the flow without the
        // isUpdateTypeAllowed check, which only gates the value 2.
        if (appUpdateInfo.updateAvailability() == 3 || appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(1)) {
            updateManager.startUpdateFlow(appUpdateInfo, this, UpdateOptions.newBuilder(1).build());
            return;
        }
        // On any other result the store page opens through the market scheme. startActivity throws
        // if no installed app handles that scheme.
        startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
    }

    private native void Y1();

    public static void callOnConnectTimeClick(MainActivity activity, View view) {
        activity.onConnectTimeClick(view);
    }

    private void onAdClick(View view) {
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
        MiscUtil.logFAEvent("gotoVip", "from", "icon");
        MiscUtil.startVipActivity(this);
    }

    public static void callConnectWithRetry(MainActivity activity, ServerSelection serverSelection, int i) {
        activity.connectWithRetry(serverSelection, i);
    }

    private void onConnectButtonClick(View view) {
        f2();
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

    private native void f2();

    public static void callDisconnectAndResetState(MainActivity activity) {
        activity.disconnectAndResetState();
    }

    private void onRewardClick(View view) {
        g2();
    }

    private native void g2();

    public static void callDisconnectAndReset(MainActivity activity) {
        activity.disconnectAndReset();
    }

    private void onAddTimeClick(View view) {
        g2();
    }

    private native void h2();

    public static void callOnAddTimeClick(MainActivity activity, View view) {
        activity.onAddTimeClick(view);
    }

    private void onWarningActionClick(View view) {
        S1();
    }

    private native void i2(long j, long j2);

    private void onLocationClick(View view) {
        startActivity(new Intent(this, LocationActivity.class));
    }

    private native void j2();

    public static void callOnConnectButtonClick(MainActivity activity, View view) {
        activity.onConnectButtonClick(view);
    }

    /**
     * Stores true under "tip_optimization"; nothing in this class sets it back.
     */
    private static void markOptimizationTipShown() {
        Prefs.putBoolean("tip_optimization", true);
    }

    private void disconnectAndResetState() {
        J0();
        SessionManager.get(getApplicationContext()).refresh();
    }

    final native void m0(View view);

    // Shows the detected public IP and area in a dialog.
    private boolean showMyIpOnLongClick(View view) {
        MiscUtil.detectMyIP(new MiscUtil.OnIpDetectedListener() {
            private void showIpDialog(String ip, String area) {
                new CommonDialog.Builder(MainActivity.this).title("Myself").content("My IP is " + ip + ",My Area is " + area).positiveText("I Know It")
                        .positiveColorRes(R.color.vf).callback(new CommonDialog.ButtonCallback() {
                    @Override
                    public void onPositive(CommonDialog commonDialog) {
                        super.onPositive(commonDialog);
                    }

                    @Override
                    public void onNegative(CommonDialog commonDialog) {
                        super.onNegative(commonDialog);
                    }
                }).show();
            }

            @Override
            public void onIpDetected(String ip, String area) {
                // Detection may answer on a background thread, so the dialog is built on the UI
                // thread.
                MainActivity.this.runOnUiThread(() -> showIpDialog(ip, area));
            }
        });
        // Returning false leaves the long press unconsumed, so the view's normal click can still
        // fire on release.
        return false;
    }

    private native void n0();

    private void selectServer(ServerEntry serverEntry, boolean z) {
        n(serverEntry, z);
    }

    /**
     * Nothing happens once finishing. Here the ad is shown before the dialog is dismissed, whereas
     * onResultDialogClosed dismisses first.
     */
    private void onDialogClosedWithAd(DialogFragment dialog) {
        if (isFinishing()) {
            return;
        }
        AdCenter.getInstance().showAd(this);
        dialog.dismiss();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private native void onAppBackground();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private native void onAppForeground();

    private static void dismissDialog(DialogFragment dialog) {
        dialog.dismiss();
    }

    private void toggleConnection() {
        f2();
    }

    private void endLoading() {
        hideLoading();
    }

    /**
     * Static, so it stops the connection without touching any activity state or views.
     */
    private static void disconnectVpn() {
        VpnConnectionManager.getInstance().disconnect();
    }

    private void showServersFragment() {
        ServersFragment.newInstance().show(getSupportFragmentManager(), ServersFragment.TAG);
    }

    public static void callRunNow(Runnable runnable) {
        runNow(runnable);
    }

    private void onResultDialogClosed(DialogFragment dialog) {
        dialog.dismiss();
        AdCenter.getInstance().showAd(this);
    }

    public static void callMarkOptimizationTipShown() {
        markOptimizationTipShown();
    }

    private void showResultDialog() {
        ResultDialog.newInstance(dialog -> onResultDialogClosed(dialog)).show(getSupportFragmentManager(), "rpd");
    }

    public static void callOnDisconnected(MainActivity activity) {
        activity.onDisconnected();
    }

    /**
     * Loading is hidden and L1 runs before the ad reload. The result screen and dialog come
     * afterwards.
     */
    private void onDisconnected() {
        hideLoading();
        L1();
        AdCenter.getInstance().reload();
        // The disconnected screen is shown only when the status still holds a server, and it is
        // given a latency of 0.
        if (VpnConnectionManager.getStatus().getServer() != null) {
            ConnectResultActivity.showDisconnected(this, VpnConnectionManager.getStatus().getServer(), 0L);
        }
        // This is set on every disconnect, whether or not a server was known.
        MainApplication.setAppOpenSuspended(true);
        if (!MiscUtil.isNoAD(getApplicationContext())) {
            // The 100 ms delay lets the disconnected screen start first. Users with no ads never
            // see the result dialog.
            handler.postDelayed(() -> showResultDialog(), 100L);
        }
    }

    final native void x0(ServerEntry serverEntry, boolean z);

    private static void runNow(Runnable runnable) {
        runnable.run();
    }

    public static void callOnTimeHelpClick(MainActivity activity, View view) {
        activity.onTimeHelpClick(view);
    }

    private native boolean y0(Runnable runnable);

    /**
     * N1 runs for a failed connect and P1 for a successful one. Both run after loading is hidden.
     */
    private void onConnectFinished(boolean connected) {
        hideLoading();
        if (!connected) {
            N1();
        } else {
            P1();
        }
        if (VpnConnectionManager.getStatus().getServer() != null) {
            ServerSelection server = VpnConnectionManager.getStatus().getServer();
            // This is guarded against zero samples. Integer division truncates, so 295 over 3
            // samples gives 98.
            int count = speedSampleCount;
            // Average latency of the samples taken during the session
            ConnectResultActivity.showConnected(this, server, count == 0 ? 0L : speedSum / count);
        }
        // This is set on every path, including when no server is recorded.
        MainApplication.setAppOpenSuspended(true);
    }

    public static void callShowBuyVipMessage(MainActivity activity) {
        activity.showBuyVipMessage();
    }

    private native void z0(Runnable runnable);

    private void onOverlayAnimationStart(Animator animator) {
        // Alpha 119 of 255 is about 47% black, which dims the screen behind the overlay until the
        // animation ends.
        findViewById(R.id.hn).setBackgroundColor(Color.argb(119, 0, 0, 0));
    }

    public native void J0();

    public native boolean P0();

    public native boolean Q0();

    protected native void T1();

    protected native void X1();

    native void b2();

    native void c2();

    /**
     * ThreadMode.MAIN delivers these events on the main thread, so their handlers may touch views
     * directly.
     */
    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public native void cancelQuitApp(QuitAppEvent quitAppEvent);

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public native void confirmQuitApp(ConfirmQuitEvent confirmQuitEvent);

    native void d2();

    public native void e2(String str, String str2, Runnable runnable);

    protected native void k2();

    @Override
    public native void n(ServerEntry serverEntry, boolean z);

    @Override
    public native void onActivityResult(int i, int i2, Intent intent);

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public native void onAfterConnectReport(ConnectReportEvent connectReportEvent);

    @Override
    public native void onBackPressed();

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public native void onBillingStateEvent(BillingStateEvent billingStateEvent);

    @Override
    protected native void onCreate(Bundle bundle);

    @Override
    protected native void onDestroy();

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public native void onGuideFinish(GuideFinishEvent guideFinishEvent);

    @Override
    protected native void onPause();

    @Override
    protected native void onResume();

    @Override
    protected native void onSaveInstanceState(Bundle bundle);

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public native void onSplashFinish(SplashFinishEvent splashFinishEvent);

    @Override
    protected native void onStart();

    @Override
    protected native void onStop();

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public native void onStopVpnSinceRewardExpired(StopVpnEvent stopVpnEvent);

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public native void onTrafficUpdate(TrafficEvent trafficEvent);

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public native void onTryExit(TryExitEvent tryExitEvent);

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public native void onVpnError(VpnErrorEvent vpnErrorEvent);

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public native void onVpnStateChangedEvent(VpnStateEvent vpnStateEvent);
}
