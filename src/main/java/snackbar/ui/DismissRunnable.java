/*
 * Wraps a single call on the given bottom bar so it can be posted as a Runnable.
 */
package snackbar.ui;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class DismissRunnable implements Runnable {
    public final BaseTransientBottomBar snackbar;

    public DismissRunnable(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }
    @Override
    public final void run() {
        snackbar.e();
    }
}
