package app.click;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A View.OnClickListener that ignores rapid successive clicks.
 *
 * After one click fires, further clicks are swallowed until the main thread
 * has run the reset posted through a Handler. The gate is shared by all
 * instances.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so one click on any debounced listener blocks all of them until the posted reset
     * runs.
     */
    public static boolean clickEnabled = true;

    @Override
    public final void onClick(View v) {
        if (!clickEnabled) return;
        // Closed before the callback runs, so clicks that arrive before the reset is handled are
        // dropped.
        clickEnabled = false;
        mainHandler.post(ClickResetRunnable.INSTANCE);
        onDebouncedClick();
    }

    public abstract void onDebouncedClick();
}
