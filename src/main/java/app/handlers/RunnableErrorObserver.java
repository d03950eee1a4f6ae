package app.handlers;

import com.fenralin.pro.utils.MiscUtil;

import g9.o_2;
import h9.b_2;

/**
 * The callback runs both when a value arrives and when an error arrives, so the next step always
 * happens. Errors are also logged.
 */
public final class RunnableErrorObserver implements o_2 {
    public final Runnable callback;

    public RunnableErrorObserver(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void d(b_2 disposable) {
    }

    @Override
    public final void a(Object data) {
        callback.run();
    }

    @Override
    public final void c(Throwable thr) {
        thr.getMessage();
        // The callback runs before the event is logged.
        callback.run();
        MiscUtil.logFAEvent("ad_error", "name", "connectReport");
    }

    @Override
    public final void onComplete() {
    }
}
