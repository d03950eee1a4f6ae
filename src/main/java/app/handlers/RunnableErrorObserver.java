/*
 * Runs the same callback whether the stream emits an item or fails, so the next step proceeds
 * either way. An error also logs "ad_error" with name "connectReport". The callback runs once per
 * onNext, so several items run it several times, while completion alone runs nothing.
 */
package app.handlers;

import com.fenralin.pro.utils.MiscUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class RunnableErrorObserver implements Observer<Object> {
    public final Runnable callback;

    public RunnableErrorObserver(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(Object data) {
        callback.run();
    }

    @Override
    public final void onError(Throwable error) {
        error.getMessage();
        callback.run();
        MiscUtil.logFAEvent("ad_error", "name", "connectReport");
    }

    @Override
    public final void onComplete() {
    }
}
