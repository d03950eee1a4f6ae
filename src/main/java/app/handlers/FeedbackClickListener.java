package app.handlers;

import com.allen.library.SuperTextView;
import com.fenralin.pro.activity.SettingActivity;
import com.fenralin.pro.utils.MiscUtil;

/**
 * Runs through SuperTextView.b_2's a() and shows the feedback dialog over the settings screen.
 */
public final class FeedbackClickListener implements SuperTextView.b_2 {
    public final SettingActivity activity;

    public FeedbackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        MiscUtil.showFeedbackDialog(activity);
    }
}
