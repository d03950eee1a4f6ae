package app.handlers;

import android.app.Activity;

import app.base.HostActivity;

public final class FinishActivityTask implements Runnable {
    public final HostActivity activity;

    public FinishActivityTask(HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity baseActivity = this.activity;
        // Skips finish if the activity is already finishing, so running the task twice does no
        // harm.
        if (!baseActivity.isFinishing()) {
            baseActivity.finish();
        }
    }
}
