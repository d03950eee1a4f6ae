package actions;

import android.content.Intent;

import com.allen.library.SuperTextView;
import com.fenralin.pro.activity.OptimizationActivity;
import com.fenralin.pro.activity.SettingActivity;

/**
 * Settings row that opens the optimization screen too, as the row for favourite apps and sites.
 */
public final class RowClickListener implements SuperTextView.OnSuperTextViewClickListener {
    public final SettingActivity activity;

    public RowClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.startActivity(new Intent(activity, OptimizationActivity.class));
    }
}
