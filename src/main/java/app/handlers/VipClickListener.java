/*
 * Click listener whose action depends on type: 0 opens the system Wi-Fi settings from the
 * connect-failed screen, 1 and 2 log the VIP entry point (icon or setting) and open the VIP
 * screen, and any other value adds a blank row to the site list. The target's class must match its
 * type, or the cast throws.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.fenralin.pro.activity.ConnectFailedActivity;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.activity.SettingActivity;
import com.fenralin.pro.utils.MiscUtil;

import java.util.Objects;

import app.selection.SiteListFragment;

public final class VipClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public VipClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ConnectFailedActivity activity = (ConnectFailedActivity) this.target;
                Objects.requireNonNull(activity);
                activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                Objects.requireNonNull(mainActivity);
                MiscUtil.logFAEvent("click", "name", "vip");
                MiscUtil.logFAEvent("gotoVip", "from", "icon");
                MiscUtil.startVipActivity(mainActivity);
                return;
            case 2:
                SettingActivity settingActivity = (SettingActivity) this.target;
                Objects.requireNonNull(settingActivity);
                MiscUtil.logFAEvent("gotoVip", "from", "setting");
                MiscUtil.startVipActivity(settingActivity);
                return;
            // Blank rows left unfilled are dropped when MultiActionClickListener saves the list.
            default:
                ((SiteListFragment) this.target).adapter.addEmptySite();
                return;
        }
    }
}
