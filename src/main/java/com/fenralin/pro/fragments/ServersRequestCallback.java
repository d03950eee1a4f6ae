package com.fenralin.pro.fragments;

import com.fenralin.networklib.message.VpnGetServersResp;
import com.fenralin.pro.R;

import dialog.CommonDialog;

import app.vpn.SimpleObserver;

/**
 * Handles one server fetch. An error shows a non-cancelable retry dialog. A nonzero isChinaIP
 * shows the region dialog. Any other result hides loading and runs onSuccess.
 */
class ServersRequestCallback extends SimpleObserver<VpnGetServersResp>{
    final ServersFragment fragment;
    final Runnable onSuccess;

    ServersRequestCallback(ServersFragment fragment, Runnable onSuccess) {
        this.fragment = fragment;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onError(Throwable throwable) {
        // The result can arrive after the fragment is gone, so nothing is shown then.
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.hideLoading();
        new CommonDialog.Builder(this.fragment.getActivity()).setTitle(R.string.nb).setMessage(R.string.dx).setPositiveText(R.string.as).setNegativeText(R.string.az).setPositiveColor(R.color.vf).setNegativeColor(R.color.g0).setButtonCallback(new RetryDialogCallback(this)).setCancelable(false).show();
    }

    @Override
    public void onNext(VpnGetServersResp vpnGetServersResp) {
        if (!this.fragment.isAdded()) {
            return;
        }
        if (vpnGetServersResp.isChinaIP != 0) {
            new CommonDialog.Builder(this.fragment.getActivity()).setTitle(R.string.nb).setMessage(R.string.dm).setPositiveText(R.string.i5).setButtonCallback(new ChinaIpDismissCallback(this)).setCancelable(false).show();
            return;
        }
        this.fragment.hideLoading();
        this.onSuccess.run();
    }
}
