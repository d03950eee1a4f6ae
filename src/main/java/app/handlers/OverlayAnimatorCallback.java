/*
 * When the animation calls back, tints the view with id hn black at alpha 0x77, which is 119 of
 * 255, about 47% opaque. HideOverlayAnimatorCallback later clears this tint and hides the view.
 */
package app.handlers;

import android.animation.Animator;
import android.graphics.Color;

import com.daimajia.androidanimations.library.YoYo;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;

public final class OverlayAnimatorCallback implements YoYo.AnimatorCallback {
    public final MainActivity activity;

    public OverlayAnimatorCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Animator animator) {
        activity.findViewById(R.id.hn).setBackgroundColor(Color.argb(0x77, 0, 0, 0));
    }
}
