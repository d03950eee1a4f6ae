/*
 * Click listener that closes the About screen by calling finish() on the activity passed in; the
 * clicked view is ignored.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.activity.AboutActivity;

public final class AboutCloseListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutCloseListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
