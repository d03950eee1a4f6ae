/*
 * UI task that only hides the main screen's loading indicator, for use wherever a callback must
 * end that loading state.
 */
package app.handlers;

import com.fenralin.pro.activity.MainActivity;

import functions.UiTask;

public final class MainInitTask implements UiTask {
    public final MainActivity activity;

    public MainInitTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        mainActivity.hideLoading();
    }
}
