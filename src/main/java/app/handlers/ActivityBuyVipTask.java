package app.handlers;

import base.BaseActivity;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

/**
 * kind 0 shows the buy-VIP prompt on MainActivity with two string resources. Any other kind
 * shows the same prompt on the activity given.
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
                // The server screen is the servers dialog over the main screen here; it shows the
                // same prompt on the activity it is given.
                MiscUtil.showBuyVip(activity, activity.getString(R.string.mw), activity.getString(R.string.fg));

        }

    }
}
