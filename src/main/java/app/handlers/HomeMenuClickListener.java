/*
 * One click listener reused on three screens, where type picks both the class target must be and
 * the action. Type 0 opens the VIP screen from ConnectResultActivity. Type 1 logs a "time_help"
 * click and opens Faq from MainActivity. Any other value opens the privacy policy from a
 * GuideFragment.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.fenralin.pro.activity.ConnectResultActivity;
import com.fenralin.pro.activity.Faq;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import app.selection.GuideFragment;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public HomeMenuClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                final ConnectResultActivity activity = (ConnectResultActivity) target;
                MiscUtil.startVipActivity(activity);
                break;
            case 1:
                final MainActivity mainActivity = (MainActivity) target;
                MiscUtil.logFAEvent("click", "name", "time_help");
                mainActivity.startActivity(new Intent(mainActivity, Faq.class));
                break;
            default:
                final GuideFragment fragment = (GuideFragment) target;
                // getActivity() returns null while the fragment is not attached, and that value is
                // passed on as it is.
                MiscUtil.openPrivacyPolicy(fragment.getActivity());
                break;
        }
    }
}
