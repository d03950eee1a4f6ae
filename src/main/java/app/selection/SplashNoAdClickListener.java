/*
 * A click listener that calls startLoading on the splash fragment without an ad, so a tap restarts
 * its loading.
 */
package app.selection;

import android.view.View;

import com.fenralin.pro.fragments.SplashWithoutAdFragment;

public final class SplashNoAdClickListener implements View.OnClickListener {
    public final SplashWithoutAdFragment fragment;

    public SplashNoAdClickListener(SplashWithoutAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SplashWithoutAdFragment fragment = this.fragment;
        fragment.startLoading();
    }
}
