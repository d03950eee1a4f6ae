/*
 * Receives the server-list response for a ServersFragment and decides what follows. A failure
 * hides loading and offers a non-cancelable retry dialog. A response flagging a China IP shows a
 * blocking notice. Otherwise loading is hidden and onSuccess runs. Each path first checks that the
 * fragment is still attached.
 */
package com.fenralin.pro.fragments;

import com.fenralin.networklib.message.VpnGetServersResp;
import com.fenralin.pro.R;

import com.afollestad.materialdialogs.MaterialDialog;

import app.vpn.BaseObserver;

class ServersRequestCallback extends BaseObserver<VpnGetServersResp>{
    final ServersFragment fragment;
    /**
     * Passed through to RetryDialogCallback so a retry ends in the same action.
     */
    final Runnable onSuccess;

    ServersRequestCallback(ServersFragment fragment, Runnable onSuccess) {
        this.fragment = fragment;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onError(Throwable throwable) {
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.hideLoading();
        new MaterialDialog.Builder(this.fragment.getActivity()).title(R.string.nb).content(R.string.dx).positiveText(R.string.as).negativeText(R.string.az).positiveColorRes(R.color.vf).negativeColorRes(R.color.g0).callback(new RetryDialogCallback(this)).cancelable(false).show();
    }

    @Override
    public void onNext(VpnGetServersResp vpnGetServersResp) {
        if (!this.fragment.isAdded()) {
            return;
        }
        // Any nonzero flag counts. Loading is not hidden here because confirming the notice
        // dismisses the fragment.
        if (vpnGetServersResp.isChinaIP != 0) {
            new MaterialDialog.Builder(this.fragment.getActivity()).title(R.string.nb).content(R.string.dm).positiveText(R.string.i5).callback(new ChinaIpDismissCallback(this)).cancelable(false).show();
            return;
        }
        this.fragment.hideLoading();
        this.onSuccess.run();
    }
}
