/*
 * When a YoYo animation calls back, clears the background of the view with id hn and hides it,
 * then hands the animator to MainActivity.callOnOverlayAnimationEnd.
 */
package app.handlers;

import android.animation.Animator;
import android.graphics.Color;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;

public final class HideOverlayAnimatorCallback implements YoYo.AnimatorCallback {
    public final MainActivity activity;

    public HideOverlayAnimatorCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Animator animator) {
        // Resetting to transparent undoes the translucent black tint that OverlayAnimatorCallback
        // puts on the same view.
        activity.findViewById(R.id.hn).setBackgroundColor(Color.TRANSPARENT);
        activity.findViewById(R.id.hn).setVisibility(View.GONE);
        MainActivity.callOnOverlayAnimationEnd(activity, animator);
    }
}
