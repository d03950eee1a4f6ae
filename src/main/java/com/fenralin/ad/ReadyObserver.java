package com.fenralin.ad;

import android.view.View;

import h7.l_2;
import h7.p_2;

class ReadyObserver implements p_2<Boolean> {
    final AdViewSource adViewSource;
    final l_2 observer;

    ReadyObserver(AdViewSource adViewSource, l_2 observer) {
        this.adViewSource = adViewSource;
        this.observer = observer;
    }

    @Override
    public void b(i7.b_2 d) {
    }

    @Override
    public void c(Boolean b) {

        if (observer.b()) {
            adViewSource.adManager.releaseAd(adViewSource.slot);
            return;
        }
        if (b) {
            View view = adViewSource.preparedAd.ad.createView(adViewSource.context);
            if (null != view) {
                observer.c(view);
                observer.onComplete();
            } else {
                adViewSource.adManager.releaseAd(adViewSource.slot);
                observer.a(new Exception("ad view is not ready"));
            }
        } else {
            adViewSource.adManager.releaseAd(adViewSource.slot);
            observer.a(new Exception("no ad found"));
        }
    }

    @Override
    public void a(Throwable error) {
        if (observer.b()) {
            return;
        }
        error.printStackTrace();
        observer.a(error);
    }

    @Override
    public void onComplete() {

    }
}
