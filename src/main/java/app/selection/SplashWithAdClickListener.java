/*
 * A click listener that calls requestServers on the splash fragment with an ad, asking for the
 * server list again.
 */
package app.selection;

import android.view.View;

import com.fenralin.pro.fragments.SplashWithAdFragment;

public final class SplashWithAdClickListener implements View.OnClickListener {
    public final SplashWithAdFragment fragment;

    public SplashWithAdClickListener(SplashWithAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SplashWithAdFragment fragment = this.fragment;
        fragment.requestServers();
    }
}
