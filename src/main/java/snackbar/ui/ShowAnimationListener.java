/*
 * Mirrors the hide listener for showing. As the bar's animation starts, the two content views fade
 * in from transparent over 180 ms after a 70 ms delay, the second only when visible. At the end,
 * the listener calls back into the bar.
 */
package snackbar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class ShowAnimationListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;

    public ShowAnimationListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }
    @Override
    public final void onAnimationStart(Animator animation) {
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) bar.d;
        // Alpha is set to 0 first, which keeps the view invisible during the 70 ms delay, so the
        // fade ends 250 ms after the start.
        contentLayout.s.setAlpha(0f);
        contentLayout.s.animate()
                .alpha(1f)
                .setDuration(180)
                .setStartDelay(70)
                .start();

        if (contentLayout.t.getVisibility() == View.VISIBLE) {
            contentLayout.t.setAlpha(0f);
            contentLayout.t.animate()
                    .alpha(1f)
                    .setDuration(180)
                    .setStartDelay(70).start();
        }
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.f();
    }
}
