package app.vpn;

import reactive.Observer;
import disposables.Disposable;

/**
 * No-op defaults, so subclasses override only what they need. onNext stays abstract.
 */
public abstract class BaseObserver implements Observer {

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
