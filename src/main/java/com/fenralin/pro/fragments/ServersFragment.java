package com.fenralin.pro.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ads.InterstitialAdFactory;
import ads.InterstitialAdHolder;
import ads.InterstitialAdListener;
import ads.RewardedAdFactory;
import ads.RewardedAdHolder;
import ads.RewardedAdListener;

import base.BaseActivity;
import base.BaseDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.tabs.TabLayout;
import com.fenralin.networklib.message.VpnGetServersResp;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.adapter.TabPagerAdapter;
import com.fenralin.pro.utils.MiscUtil;

import crypto.StringCipher;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.dialog.RewardDialogFragment;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import widget.ToastHelper;

import app.selection.ServerListFragment;
import app.vpn.BaseObserver;
import app.vpn.RewardManager;
import app.vpn.ServerEntry;
import app.vpn.VpnManager;
import app.vpn.VpnSelection;

public class ServersFragment extends BaseDialogFragment implements ServerClickListener {
    public static final String TAG = ServersFragment.class.getSimpleName();
    private AtomicBoolean refreshing = new AtomicBoolean();

    @BindView(R.id.bf)
    TextView activityName;

    @BindView(R.id.qt)
    ProgressBar progressBar;

    @BindView(R.id.jt)
    ImageView ivRightRefresh;

    @BindView(R.id.qv)
    ViewPager serversViewPager;
    @BindView(R.id.qu)
    TabLayout serversTablayout;

    public Handler handler = new Handler();

    ServerListFragment vipServersFragment = null;
    app.selection.ServersFragment freeServersFragment = null;
    private ServerSelectListener serverListener;
    public RewardedAdHolder rewardedAd = null;
    InterstitialAdHolder interstitialAd = null;

    private boolean rewardEarned = false;

    private TabPagerAdapter pagerAdapter;


    public interface ServerSelectListener {
        void onServerSelected(ServerEntry server, boolean vip);
    }

    private CharSequence buildTitleWithIcon() {

        if (MiscUtil.isNoAD(getActivity()) || !RewardManager.getInstance().isRewardAdEnabled()) {
            return getString(R.string.oa);
        } else {
            // Leading spaces leave room for the icon drawn over the first character
            String title = "   " + getString(R.string.oa);
            Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.ef);
            img.setBounds(0, 0, 36, 36);

            SpannableString spanString = new SpannableString(title);
            spanString.setSpan(new ImageSpan(img, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanString;
        }
    }

    private void showNoNetworkToast() {
        ToastHelper.make(getActivity(), R.string.g1, Toast.LENGTH_LONG, true).show();
    }

    private void showFailToast() {
        ToastHelper.make(getActivity(), R.string.g0, Toast.LENGTH_LONG, true).show();
    }

    final void hideProgress() {
        ((MainActivity)getActivity()).hideLoading();
    }

    private void loadAds() {
        if (MiscUtil.isNoAD(getActivity())) {
            return;
        }

        loadRewardedAd(null);

        loadInterstitialAd();
    }

    private void setupRefreshClick() {
        ivRightRefresh.setOnClickListener(this::onRefreshClicked);
    }

    private void loadInterstitialAd() {
        interstitialAd = InterstitialAdFactory.getInstance()
                .create(StringCipher.decrypt(new byte[]{}, new byte[]{}));

        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAdHolder ad) {
            }

            @Override
            public void onAdFailedToLoad(InterstitialAdHolder ad, Object error) {
                StringCipher.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder()
                        .append(StringCipher.decrypt(new byte[]{}, new byte[]{})).append(error);
            }

            @Override
            public void onAdClosed(InterstitialAdHolder ad) {
                if (isAdded()) {
                    dismiss();
                }
            }

            @Override
            public void onAdFailedToShow(InterstitialAdHolder ad, Object vpnReward) {
                if (isAdded()) {
                    dismiss();
                }
            }

            @Override
            public void onAdShown(InterstitialAdHolder ad) {
            }
        });
        interstitialAd.load(getActivity());
    }

    private void setupViews() {
        activityName.setText(R.string.nb);

        ivRightRefresh.setVisibility(View.VISIBLE);
        ivRightRefresh.setImageResource(R.drawable.fy);

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        freeServersFragment = app.selection.ServersFragment.newInstance();
        freeServersFragment.setServerClickListener(this);

        vipServersFragment = ServerListFragment.newInstance();
        vipServersFragment.setServerClickListener(this);

        if (RewardManager.getInstance().isRewardAdEnabled()) {
            pagerAdapter.addTab(vipServersFragment, buildTitleWithIcon());
            pagerAdapter.addTab(freeServersFragment, getString(R.string.di));
        } else {
            pagerAdapter.addTab(freeServersFragment, getString(R.string.di));
            pagerAdapter.addTab(vipServersFragment, buildTitleWithIcon());
        }
        serversViewPager.setAdapter(pagerAdapter);
        serversTablayout.setupWithViewPager(serversViewPager);
        progressBar.setVisibility(View.GONE);
    }

    private void connectAfterConfirm(boolean vip) {
        dismiss();
        serverListener.onServerSelected(null, vip);
    }

    private void connectOrConfirm(final ServerEntry server, long startTime) {
        VpnSelection info = VpnManager.getServerList().getSelection();
        if (info != null && server.serverKey.equals(info.serverId)) {
            MiscUtil.confirmDialog(getActivity(), R.string.mg, R.string.ab, () -> connectServer(server), () -> doNothing());
        } else {
            dismiss();
            serverListener.onServerSelected(server, server.vip);
        }
    }

    private void connectServer(ServerEntry server) {
        dismiss();
        serverListener.onServerSelected(server, server.vip);
    }

    private void finishRefresh() {
        if (!isAdded())
            return;
        refreshServers();
        hideProgress();
    }

    private void onRefreshClicked(View view) {
        refreshing.set(false);
        if (VpnManager.getServerList().isUnavailable()) {
            showLoadingDialog(getString(R.string.nt), getString(R.string.eb));
            VpnManager.getInstance().fetchServers(getContext()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<VpnGetServersResp>() {
                @Override
                public void onError(Throwable e) {
                    if (!isAdded())
                        return;
                    hideProgress();

                    new MaterialDialog.Builder(getActivity())
                            .title(R.string.nu)
                            .content(R.string.ea)
                            .positiveText(R.string.as)
                            .negativeText(R.string.az)
                            .positiveColorRes(R.color.vp)
                            .negativeColorRes(R.color.gg)
                            .callback(new MaterialDialog.ButtonCallback() {
                                private void refreshAfterDelay() {
                                    if (!isAdded())
                                        return;
                                    refreshServers();
                                }

                                private void retryDelayed() {
                                    handler.postDelayed(() -> refreshAfterDelay(), 20);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }

                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    fetchServersThen(() -> retryDelayed());
                                }
                            })
                            .cancelable(false).show();
                }

                @Override
                public void onNext(VpnGetServersResp vpnGetServersResp) {
                    if (!isAdded())
                        return;
                    if (vpnGetServersResp.isChinaIP != 0) {
                        hideProgress();
                        new MaterialDialog.Builder(getActivity())
                                .title(R.string.nu)
                                .content(R.string.e1)
                                .positiveText(R.string.io)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dismiss();
                                    }
                                })
                                .cancelable(false).show();
                    } else {
                        hideProgress();
                        refreshServers();
                    }
                }
            });
        } else {
            showLoading();

            new Handler().postDelayed(() -> finishRefresh(), 1500);
        }
    }

    final void fetchServersThen(Runnable action) {
        if (!isAdded())
            return;
        if (VpnManager.getServerList().isUnavailable()) {
            showLoadingDialog(getString(R.string.nt), getString(R.string.eb));
            VpnManager.getInstance().fetchServers(getActivity()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServerCallback(this, action));
        } else {
            new Handler().postDelayed(() -> runIfAttached(action), 20);
        }
    }

    /** Same as fetchServersThen: fetches the list first when it is unavailable, then runs action. */
    final void ensureServersThen(Runnable action) {
        fetchServersThen(action);
    }

    final void hideLoading() {
        hideProgress();
    }

    private void runIfAttached(Runnable action) {
        if (!isAdded())
            return;
        action.run();
    }

    public static ServersFragment newInstance() {
        Bundle args = new Bundle();
        ServersFragment fragment = new ServersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onServersLoaded() {
        if (!isAdded())
            return;

        refreshServers();
        if (RewardManager.getInstance().isRewardAdEnabled() && !RewardManager.getInstance().hasReward()
                && !MiscUtil.isNoAD(getActivity())) {
            showRewardDialog();
        }
    }

    private void scheduleServersLoaded() {
        handler.postDelayed(() -> onServersLoaded(), 20);
    }

    private void refreshServers() {
        // Invalidate the token of the previous refresh and hand a fresh one to both lists
        refreshing.set(false);
        refreshing = new AtomicBoolean(true);
        getActivity().runOnUiThread(() -> refreshAdapters());
    }

    private void refreshAdapters() {
        freeServersFragment.refresh(refreshing);
        vipServersFragment.refresh(refreshing);
    }

    public void connectToServer(boolean vip) {
        VpnSelection info = VpnManager.getServerList().getSelection();
        if (info == null || !info.isUnset() || vip != info.isVipServer())
            connectAfterConfirm(vip);
        else
            MiscUtil.confirmDialog(getActivity(), R.string.mg, R.string.ab, () -> connectAfterConfirm(vip), () -> doNothing());
    }

    private static void doNothing() {
    }

    private void showLoading() {
        ((MainActivity)getActivity()).showLoading();
    }

    private void showLoadingDialog(String title, String msg) {
        ((MainActivity)getActivity()).showLoading(title, msg);
    }

    private void showRewardDialog() {
        RewardDialogFragment.newInstance(
                dialog -> onRewardDialogConfirmed(dialog),
                dialog -> dismissDialog(dialog))
                .showDialog(getFragmentManager(), StringCipher.decrypt(new byte[]{}, new byte[]{}));
    }

    private void onRewardDialogConfirmed(DialogFragment dialog) {
        if (!isAdded())
            return;
        if (rewardedAd == null) {
            dialog.dismissAllowingStateLoss();
        } else {
            if (rewardedAd.isLoaded()) {
                rewardedAd.show(getActivity());
                dialog.dismissAllowingStateLoss();
            } else {
                showLoadingDialog(getString(R.string.n1), getString(R.string.g9));
                dialog.dismissAllowingStateLoss();
                Observable.fromFuture(rewardedAd.loadResult()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isAdded())
                            return;
                        hideProgress();
                        showNoNetworkToast();
                    }

                    @Override
                    public void onNext(Boolean loaded) {
                        if (!isAdded())
                            return;
                        hideProgress();
                        if (loaded) {
                            rewardedAd.show(getActivity());
                        } else {
                            showNoNetworkToast();
                        }
                    }
                });
            }
        }
    }

    private static void dismissDialog(DialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
    }

    private void loadRewardedAd(RewardedAdListener listener) {
        if (!MiscUtil.isNoAD(getActivity()) && !RewardManager.getInstance().hasReward()) {
            final long startTime = System.currentTimeMillis();
            rewardedAd = RewardedAdFactory.getInstance().create(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            if (listener == null) {
                // Decrypted values are not used
                StringCipher.decrypt(new byte[]{}, new byte[]{});
                StringCipher.decrypt(new byte[]{}, new byte[]{});

                rewardedAd.setListener(new RewardedAdListener() {

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(Object error) {
                    }

                    @Override
                    public void onAdClosed() {
                        if (!isAdded()) {
                            MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                    StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                    System.currentTimeMillis() - startTime);
                            return;
                        }

                        if (RewardManager.getInstance().hasReward()) {
                            rewardEarned = true;
                            MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                    StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                    System.currentTimeMillis() - startTime);
                            ToastHelper.make(getActivity(), R.string.g2, Toast.LENGTH_LONG, true).show();
                        } else {
                            MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                    StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                    System.currentTimeMillis() - startTime);
                            showFailToast();
                        }
                    }

                    @Override
                    public void onAdFailedToShow(Object error) {
                        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                System.currentTimeMillis() - startTime);
                    }

                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        RewardManager.getInstance().grantReward();
                    }

                    @Override
                    public void onAdShown() {
                        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                System.currentTimeMillis() - startTime);
                    }
                });
            } else {
                rewardedAd.setListener(listener);
            }

            rewardedAd.load(getActivity(), null);

            StringCipher.decrypt(new byte[]{}, new byte[]{});
            StringCipher.decrypt(new byte[]{}, new byte[]{});
        }
    }

    private void handleBack() {
        if (!MiscUtil.isNoAD(getContext()) && !rewardEarned && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(getActivity());
        } else {
            dismiss();
        }
    }

    @Override
    public void onAutoServerClicked(boolean vip) {

        if (MiscUtil.isNoAD(getActivity())
                || !vip
                || RewardManager.getInstance().hasReward()) {
            connectToServer(vip);
        } else {
            if (RewardManager.getInstance().isRewardAdEnabled()) {
                RewardManager.getInstance().showRewardAd((BaseActivity) getActivity(), false,
                        () -> onVipRewardGranted(vip),
                        () -> showNoNetworkToastOnAd(),
                        () -> showFailToastOnAd());
            } else {
                MiscUtil.checkVipServerThen(getActivity(), vip, () -> dismissSelf());
            }
        }
    }

    private void onVipRewardGranted(boolean vip) {
        if (!isAdded())
            return;
        RewardManager.getInstance().grantReward();
        connectToServer(vip);
    }

    private void showNoNetworkToastOnAd() {
        showNoNetworkToast();
    }

    private void showFailToastOnAd() {
        showFailToast();
    }

    private void dismissSelf() {
        dismiss();
    }

    @Override
    public void onServerClicked(final ServerEntry server, long startTime) {
        if (MiscUtil.isNoAD(getActivity())
                || !server.vip
                || RewardManager.getInstance().hasReward()) {
            connectOrConfirm(server, startTime);
        } else {
            if (RewardManager.getInstance().isRewardAdEnabled()) {
                MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                RewardManager.getInstance().showRewardAd((BaseActivity) getActivity(), false,
                        () -> onRewardConnect(server, startTime),
                        () -> showNoNetworkToastOnReward(),
                        () -> showFailToastOnReward());
            } else {
                MiscUtil.checkVipServerThen(getActivity(), server.vip, () -> dismissAfterVipCheck());
            }
        }
    }

    private void onRewardConnect(ServerEntry server, long startTime) {
        if (!isAdded())
            return;
        RewardManager.getInstance().grantReward();
        connectOrConfirm(server, startTime);
    }

    private void showNoNetworkToastOnReward() {
        showNoNetworkToast();
    }

    private void showFailToastOnReward() {
        showFailToast();
    }

    private void dismissAfterVipCheck() {
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ServerSelectListener) {
            this.serverListener = (ServerSelectListener) context;
        }
        MiscUtil.logFAEvent(
                StringCipher.decrypt(new byte[]{}, new byte[]{}),
                StringCipher.decrypt(new byte[]{}, new byte[]{}),
                getClass().getSimpleName());
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.c4, container, false);

        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        serverListener = null;
        refreshing.set(false);

        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        handler.removeCallbacksAndMessages(null);

        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                StringCipher.decrypt(new byte[]{}, new byte[]{}),
                getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    handleBack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog != null) {
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @OnClick(R.id.j_)
    public void onViewClicked() {
        handleBack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        setupRefreshClick();

        fetchServersThen(() -> scheduleServersLoaded());

        loadAds();
    }

    /*
     * The screen actions that the app.handlers pieces of this dialog call by their own names.
     */
    public static final int FLAG_NONE = 0;

    /** Spinner shown while a refresh without a fetch finishes. */
    public KProgressHUD progressHud;

    /** Shows the rewarded video once it is ready. */
    public interface ResultHandler {
        void handle(ServersFragment fragment);
    }

    public final ResultHandler resultHandler = fragment -> fragment.rewardedAd.show(fragment.getActivity());

    public boolean isFinishing() {
        return !isAdded();
    }

    public void finish() {
        dismissAllowingStateLoss();
    }

    public void dismissProgress() {
        hideProgress();
    }

    public void showLoading(String title, String message) {
        showLoadingDialog(title, message);
    }

    public void showTip(String title, String message) {
        showLoadingDialog(title, message);
    }

    public void loadServers() {
        refreshServers();
    }

    public void refreshList() {
        finishRefresh();
    }

    public void runWithRetry(Runnable action) {
        fetchServersThen(action);
    }

    public void resetRefreshing() {
        refreshing.set(false);
    }

    public void deliverResult(ServerEntry server, boolean vip) {
        if (serverListener != null) {
            serverListener.onServerSelected(server, vip);
        }
    }

    public void connectServer(ServerEntry server, boolean vip) {
        dismiss();
        deliverResult(server, vip);
    }

    public void selectServer(ServerEntry server) {
        connectOrConfirm(server, System.currentTimeMillis());
    }

    public void onRewardNotEarned() {
        showFailToast();
    }

    public void showCheckFailed() {
        showNoNetworkToast();
    }

    public void onActionClick() {
        handleBack();
    }
}
