/*
 * Accompanies a bar's hide animation. When the animation starts, the content layout's two child
 * views fade from opaque to transparent over 180 ms, the second only if visible. When it ends, the
 * listener calls back into the bar.
 */
package snackbar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class HideAnimationListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;
    public final int mode;

    public HideAnimationListener(BaseTransientBottomBar bar, int mode) {
        this.bar = bar;
        this.mode = mode;
    }
    @Override
    public final void onAnimationStart(Animator animation) {
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) bar.d;
        // Alpha is reset to 1 first so the fade always starts fully opaque, even if an earlier
        // animation left the view partly faded.
        contentLayout.s.setAlpha(1f);
        contentLayout.s.animate()
                .alpha(0f)
                .setDuration(180)
                .setStartDelay(0)
                .start();

        // A second view that is not visible keeps its alpha untouched.
        if (contentLayout.t.getVisibility() == View.VISIBLE) {
            contentLayout.t.setAlpha(1f);
            contentLayout.t.animate()
                    .alpha(0f)
                    .setDuration(180)
                    .setStartDelay(0)
                    .start();
        }
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.e();
    }
}
