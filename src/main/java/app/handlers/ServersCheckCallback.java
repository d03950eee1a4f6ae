package app.handlers;

import com.fenralin.pro.fragments.ServersFragment;

import app.vpn.BaseObserver;

public final class ServersCheckCallback extends BaseObserver<Boolean> {
    public final ServersFragment activity;

    public ServersCheckCallback(ServersFragment activity) {
        this.activity = activity;
    }

    /**
     * Progress is dismissed first on every path; true hands the activity to its resultHandler,
     * false shows the check-failed message.
     */
    @Override
    public final void onNext(Boolean bool) {
        this.activity.dismissProgress();
        if (bool) {
            ServersFragment serversActivity = activity;
            serversActivity.resultHandler.handle(serversActivity);
        } else {
            activity.showCheckFailed();
        }
    }

    /**
     * An error is treated the same as a false result.
     */
    @Override
    public final void onError(Throwable th) {
        activity.dismissProgress();
        activity.showCheckFailed();
    }
}
