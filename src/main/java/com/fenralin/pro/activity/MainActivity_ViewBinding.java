/*
 * Fills twenty-eight view fields of MainActivity from its layout; ButterKnife.bind(activity)
 * locates this class by name and calls the constructor with the root view. Each line finds the
 * view by id, throws if it is absent, and then casts it to the field's declared type. No click
 * listeners are attached here. The lookups run in order, so the first failure stops the
 * constructor.
 */
package com.fenralin.pro.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.fenralin.pro.R;
import com.fenralin.pro.widget.NewConnectButton;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity_ViewBinding(MainActivity target, View view) {
        target.mainContent = (ConstraintLayout) Utils.castView(Utils.findRequiredView(view, R.id.ej, "field 'mainContent'"), R.id.ej, "field 'mainContent'", ConstraintLayout.class);
        // A view of another class under id vz makes castView throw an IllegalStateException that
        // names field 'tvTitle'.
        target.tvTitle = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.vz, "field 'tvTitle'"), R.id.vz, "field 'tvTitle'", TextView.class);
        // Each value view and its label view are separate TextViews with their own ids, so a
        // change to one leaves the other as it is.
        target.tvUploading = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.wc, "field 'tvUploading'"), R.id.wc, "field 'tvUploading'", TextView.class);
        target.tvUploadingLabel = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.w6, "field 'tvUploadingLabel'"), R.id.w6, "field 'tvUploadingLabel'", TextView.class);
        target.tvDownloading = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.gd, "field 'tvDownloading'"), R.id.gd, "field 'tvDownloading'", TextView.class);
        target.tvDownloadingLabel = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.us, "field 'tvDownloadingLabel'"), R.id.us, "field 'tvDownloadingLabel'", TextView.class);
        target.ivSetting = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.jy, "field 'ivSetting'"), R.id.jy, "field 'ivSetting'", ImageView.class);
        // The view at id ez must be the custom NewConnectButton class, or the cast check fails
        // when the binding runs.
        target.connectButton = (NewConnectButton) Utils.castView(Utils.findRequiredView(view, R.id.ez, "field 'connectButton'"), R.id.ez, "field 'connectButton'", NewConnectButton.class);
        // The container ku and the views ui, uj and uk are separate lookups from the root. The
        // three need not sit inside the container for binding to succeed.
        target.llConnectTime = (LinearLayout) Utils.castView(Utils.findRequiredView(view, R.id.ku, "field 'llConnectTime'"), R.id.ku, "field 'llConnectTime'", LinearLayout.class);
        target.tvConnectTimeHour = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.ui, "field 'tvConnectTimeHour'"), R.id.ui, "field 'tvConnectTimeHour'", TextView.class);
        target.tvConnectTimeMin = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.uj, "field 'tvConnectTimeMin'"), R.id.uj, "field 'tvConnectTimeMin'", TextView.class);
        target.tvConnectTimeSec = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.uk, "field 'tvConnectTimeSec'"), R.id.uk, "field 'tvConnectTimeSec'", TextView.class);
        target.ivConnectTimeQuestion = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.jo, "field 'ivConnectTimeQuestion'"), R.id.jo, "field 'ivConnectTimeQuestion'", ImageView.class);
        target.tvAdd120 = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.ua, "field 'tvAdd120'"), R.id.ua, "field 'tvAdd120'", TextView.class);
        target.tvIpAddress = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.uw, "field 'tvIpAddress'"), R.id.uw, "field 'tvIpAddress'", TextView.class);
        // ConstraintLayout comes from androidx. The view at id el must be that class, or a
        // subclass of it, and not another layout type.
        target.clReward = (ConstraintLayout) Utils.castView(Utils.findRequiredView(view, R.id.el, "field 'clReward'"), R.id.el, "field 'clReward'", ConstraintLayout.class);
        target.tvSpeed = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.vu, "field 'tvSpeed'"), R.id.vu, "field 'tvSpeed'", TextView.class);
        target.tvSpeedLabel = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.vv, "field 'tvSpeedLabel'"), R.id.vv, "field 'tvSpeedLabel'", TextView.class);
        target.ivCountryImage = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.wx, "field 'ivCountryImage'"), R.id.wx, "field 'ivCountryImage'", ImageView.class);
        target.tvCountryName = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.wy, "field 'tvCountryName'"), R.id.wy, "field 'tvCountryName'", TextView.class);
        target.rlWarning = (RelativeLayout) Utils.castView(Utils.findRequiredView(view, R.id.po, "field 'rlWarning'"), R.id.po, "field 'rlWarning'", RelativeLayout.class);
        target.tvWarningMessage = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.w8, "field 'tvWarningMessage'"), R.id.w8, "field 'tvWarningMessage'", TextView.class);
        target.tvWarningAction = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.u8, "field 'tvWarningAction'"), R.id.u8, "field 'tvWarningAction'", TextView.class);
        target.ivVipFlag = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.k4, "field 'ivVipFlag'"), R.id.k4, "field 'ivVipFlag'", ImageView.class);
        target.flAdContainer = (FrameLayout) Utils.castView(Utils.findRequiredView(view, R.id.hn, "field 'flAdContainer'"), R.id.hn, "field 'flAdContainer'", FrameLayout.class);
        target.bannerAdHolder = (LinearLayout) Utils.castView(Utils.findRequiredView(view, R.id.kr, "field 'bannerAdHolder'"), R.id.kr, "field 'bannerAdHolder'", LinearLayout.class);
        // LottieAnimationView comes from the Lottie library. A plain ImageView at id lc would fail
        // the cast check even though it looks similar.
        target.lottieAdLoading = (LottieAnimationView) Utils.castView(Utils.findRequiredView(view, R.id.lc, "field 'lottieAdLoading'"), R.id.lc, "field 'lottieAdLoading'", LottieAnimationView.class);
        // This is the last lookup, so an exception on any earlier line leaves this field and every
        // field after the failing one null.
        target.flSplash = (FrameLayout) Utils.castView(Utils.findRequiredView(view, R.id.hu, "field 'flSplash'"), R.id.hu, "field 'flSplash'", FrameLayout.class);

    }

    // The binding keeps no reference to its target, so there is nothing to release.
    @Override
    public void unbind() {
    }
}
