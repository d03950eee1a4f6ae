package app.handlers;

import com.fenralin.pro.fragments.ServersFragment;

import app.vpn.BaseObserver;

public final class ServersCheckCallback extends BaseObserver<Boolean> {
    public final ServersFragment fragment;

    public ServersCheckCallback(ServersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Progress is dismissed first on every path; true hands the fragment to its resultHandler,
     * false shows the check-failed message.
     */
    @Override
    public final void onNext(Boolean adLoaded) {
        this.fragment.dismissProgress();
        if (adLoaded) {
            ServersFragment serversFragment = fragment;
            serversFragment.resultHandler.handle(serversFragment);
        } else {
            fragment.showCheckFailed();
        }
    }

    /**
     * An error is treated the same as a false result.
     */
    @Override
    public final void onError(Throwable error) {
        fragment.dismissProgress();
        fragment.showCheckFailed();
    }
}
