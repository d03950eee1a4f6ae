/*
 * Last step of showAd: receives the slot's ready flag on the main thread and turns it into one
 * View or an error on the emitter. Every outcome except a delivered View releases the slot through
 * AdManager, which destroys the ad.
 */
package com.fenralin.ad;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ReadyObserver implements Observer<Boolean> {
    final AdViewSource adViewSource;
    final ObservableEmitter observer;

    ReadyObserver(AdViewSource adViewSource, ObservableEmitter observer) {
        this.adViewSource = adViewSource;
        this.observer = observer;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean ready) {

        // The subscriber has gone away before the load finished, so nobody can show the ad and it
        // is released.
        if (observer.isDisposed()) {
            adViewSource.adManager.releaseAd(adViewSource.slot);
            return;
        }
        if (ready) {
            View view = adViewSource.preparedAd.ad.createView(adViewSource.context);
            if (null != view) {
                observer.onNext(view);
                observer.onComplete();
            } else {
                adViewSource.adManager.releaseAd(adViewSource.slot);
                observer.onError(new Exception("ad view is not ready"));
            }
        } else {
            // A false value means the load failed.
            adViewSource.adManager.releaseAd(adViewSource.slot);
            observer.onError(new Exception("no ad found"));
        }
    }

    @Override
    public void onError(Throwable error) {
        // Errors from the future are forwarded, but the slot is not released on this path.
        if (observer.isDisposed()) {
            return;
        }
        error.printStackTrace();
        observer.onError(error);
    }

    @Override
    public void onComplete() {

    }
}
