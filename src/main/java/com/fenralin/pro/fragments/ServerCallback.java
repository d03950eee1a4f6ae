package com.fenralin.pro.fragments;

import com.fenralin.networklib.message.VpnGetServersResp;
import com.fenralin.pro.R;

import com.afollestad.materialdialogs.MaterialDialog;

import app.vpn.BaseObserver;

class ServerCallback extends BaseObserver<VpnGetServersResp> {
    final ServersFragment fragment;
    final Runnable runnable;

    ServerCallback(ServersFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public void onError(Throwable e) {
        if (!fragment.isAdded())
            return;
        fragment.hideProgress();

        new MaterialDialog.Builder(fragment.getActivity())
                .title(R.string.nu)
                .content(R.string.ea)
                .positiveText(R.string.as)
                .negativeText(R.string.az)
                .positiveColorRes(R.color.vp)
                .negativeColorRes(R.color.gg)
                .callback(new RetryListener(this))
                .cancelable(false).show();
    }

    @Override
    public void onNext(VpnGetServersResp vpnGetServersResp) {
        if (!fragment.isAdded())
            return;
        if (vpnGetServersResp.isChinaIP != 0) {
            new MaterialDialog.Builder(fragment.getActivity())
                    .title(R.string.nu)
                    .content(R.string.e1)
                    .positiveText(R.string.io)
                    .callback(new ChinaIpDismissListener(this))
                    .cancelable(false).show();
        } else {
            fragment.hideProgress();
            runnable.run();
        }
    }
}
