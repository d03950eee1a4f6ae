package app.handlers;

import com.allen.library.SuperTextView;
import com.fenralin.pro.activity.SettingActivity;
import com.fenralin.pro.utils.MiscUtil;

/**
 * Runs through SuperTextView.OnSuperTextViewClickListener's onClick() and shows the feedback dialog over the settings screen.
 */
public final class FeedbackClickListener implements SuperTextView.OnSuperTextViewClickListener {
    public final SettingActivity activity;

    public FeedbackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        MiscUtil.showFeedbackDialog(activity);
    }
}
