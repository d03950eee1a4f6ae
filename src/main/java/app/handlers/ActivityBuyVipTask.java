package app.handlers;

import app.base.BaseActivity;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.activity.ServersActivity;
import com.fenralin.pro.utils.MiscUtil;

/**
 * kind 0 shows the buy-VIP prompt on MainActivity with two string resources. Any other kind
 * delegates to ServersActivity. The activity must match the kind.
 */
public final class ActivityBuyVipTask implements Runnable {
    public final int kind;
    public final BaseActivity activity;

    public ActivityBuyVipTask(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;

                MiscUtil.showBuyVip(mainActivity, mainActivity.getString(R.string.mw), mainActivity.getString(R.string.fg));
                break;
            default:
                ServersActivity serversActivity = (ServersActivity) this.activity;
                serversActivity.showBuyVip();

        }

    }
}
