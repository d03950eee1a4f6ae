/*
 * Click handler shared by the main screen and the guide, with the path chosen by type and target
 * object; each path logs an analytics event first.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.selection.GuideFragment;

import org.greenrobot.eventbus.EventBus;

import com.fenralin.pro.activity.Faq;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import events.GuideFinishedEvent;

import java.util.Objects;

import prefs.Prefs;

/**
 * The type picks the action: 0 opens the FAQ from the main screen, and any other type finishes
 * the guide.
 */
public final class MainClickHandler implements View.OnClickListener {
    public final Object target;
    public final int type;

    public MainClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // The cast throws ClassCastException if type 0 is paired with a target that is not
                // a MainActivity, so type and target must be built together.
                final MainActivity mainActivity = (MainActivity) target;
                Objects.requireNonNull(mainActivity);
                MiscUtil.logFAEvent("click", "name", "time");
                mainActivity.startActivity(new Intent(mainActivity, Faq.class));
            }
            break;
            default: {
                final GuideFragment guideFragment = (GuideFragment) target;
                Objects.requireNonNull(guideFragment);
                // The flag is written before close and the event is posted after it, so
                // subscribers to GuideFinishedEvent see the guide closed and is_first_enter
                // already false.
                Prefs.putBoolean("is_first_enter", false);
                MiscUtil.logFAEvent("get_start");
                guideFragment.close();
                EventBus.getDefault().post(new GuideFinishedEvent());
            }
            break;
        }
    }
}
