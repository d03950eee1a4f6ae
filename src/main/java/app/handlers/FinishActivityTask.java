/*
 * Finishes the held activity when run, skipping one already finishing, so repeated runs call
 * finish at most once.
 */
package app.handlers;

import android.app.Activity;

import base.BaseActivity;

public final class FinishActivityTask implements Runnable {
    public final BaseActivity activity;

    public FinishActivityTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity baseActivity = this.activity;
        if (!baseActivity.isFinishing()) {
            baseActivity.finish();
        }
    }
}
