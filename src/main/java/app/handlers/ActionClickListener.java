/*
 * Click listener shared by two screens and chosen by type: 0 calls MiscUtil.tellFriend from the
 * About screen, and any other value logs a connect click and calls
 * MainActivity.callToggleConnection. A null target fails at requireNonNull, and a target of the
 * wrong class fails earlier at the cast with ClassCastException.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.activity.AboutActivity;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import base.BaseActivity;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final BaseActivity target;

    public ActionClickListener(BaseActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) this.target;
                Objects.requireNonNull(aboutActivity);
                MiscUtil.tellFriend(aboutActivity);
                return;
            default:
                MainActivity activity = (MainActivity) this.target;
                Objects.requireNonNull(activity);
                MiscUtil.logFAEvent("click", "name", "connect");
                MainActivity.callToggleConnection(activity);
                return;
        }
    }
}
