package app.handlers;

import app.vpn.BaseObserver;

import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

public final class ConnectTipCallback extends BaseObserver {
    public final MainActivity activity;

    public ConnectTipCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onNext(Object emitted) {
        // The connect tip is shown only once
        if (!MiscUtil.isTipShown("tip_connect")) {
            // The tip's dismiss action is a MainTipTask of type 1, and the shown flag is stored
            // right after the tip is shown.
            MiscUtil.showMiddleTip(this.activity, this.activity.findViewById(R.id.wl), this.activity.getString(R.string.mp), new MainTipTask(this, 1));
            MiscUtil.setTipShown("tip_connect");
        }
    }
}
