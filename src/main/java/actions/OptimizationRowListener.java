/*
 * Click handler for settings rows. Each click starts the optimization screen with an explicit
 * intent, launched from the settings activity passed to the constructor, and every click opens a
 * new screen.
 */
package actions;

import android.content.Intent;

import com.allen.library.SuperTextView;
import com.fenralin.pro.activity.OptimizationActivity;
import com.fenralin.pro.activity.SettingActivity;

/**
 * Settings rows that open the optimization screen (favourite apps and sites).
 */
public final class OptimizationRowListener implements SuperTextView.OnSuperTextViewClickListener {
    public final SettingActivity activity;

    public OptimizationRowListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.startActivity(new Intent(activity, OptimizationActivity.class));
    }
}
