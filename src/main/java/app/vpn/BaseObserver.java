/*
 * Gives RxJava observers empty onSubscribe, onError and onComplete, so a subclass has to implement
 * only onNext.
 */
package app.vpn;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
