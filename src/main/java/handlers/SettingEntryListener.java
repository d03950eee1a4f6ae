/*
 * Click handler for a SuperTextView row on SettingActivity. Each click starts SettingsActivity
 * with an explicit intent from the held activity, so the new screen opens on top of it.
 */
package handlers;

import android.content.Intent;

import com.allen.library.SuperTextView;
import com.fenralin.pro.activity.SettingActivity;
import com.fenralin.pro.activity.SettingsActivity;

/**
 * Settings row that opens the further settings screen.
 */
public final class SettingEntryListener implements SuperTextView.OnSuperTextViewClickListener {
    public final SettingActivity activity;

    public SettingEntryListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
