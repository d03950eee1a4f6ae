/*
 * Receives views emitted by an RxJava stream and adds each one to the result screen's ad
 * container, unless that activity is already finishing. Errors are not rethrown; they are only
 * reported as an analytics event tagged with the connect report name.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;

import com.fenralin.pro.activity.ConnectResultActivity;
import com.fenralin.pro.utils.MiscUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

public final class AdViewObserver implements Observer {
    public final ConnectResultActivity activity;
    public final ViewGroup adContainer;

    public AdViewObserver(ConnectResultActivity connectResultActivity, ViewGroup viewGroup) {
        this.activity = connectResultActivity;
        this.adContainer = viewGroup;
    }

    @Override
    public final void onNext(Object adView) {
        View view = (View) adView;
        // A view added to a finishing activity would never be shown, so late emissions are
        // dropped.
        if (!this.activity.isFinishing()) {
            this.adContainer.addView(view);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onError(Throwable error) {
        Objects.requireNonNull(error);
        MiscUtil.logFAEvent("ad_error", "name", "connectReport");
    }

    @Override
    public final void onComplete() {
    }
}
