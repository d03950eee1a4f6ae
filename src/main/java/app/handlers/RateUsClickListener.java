/*
 * A click passes the held ConnectResultActivity to MiscUtil.rateUs; the listener keeps no other
 * state.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.activity.ConnectResultActivity;
import com.fenralin.pro.utils.MiscUtil;

public final class RateUsClickListener implements View.OnClickListener {
    public final ConnectResultActivity activity;

    public RateUsClickListener(ConnectResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MiscUtil.rateUs(activity);
    }
}
