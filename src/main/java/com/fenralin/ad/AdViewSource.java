/*
 * Holds the subscribe-time work for AdManager.showAd, keeping the manager, the prepared ad, the
 * slot and the context. On subscription it waits on the ad's ready future on an io thread and
 * hands the result, on the main thread, to ReadyObserver, which builds the View or releases the
 * slot.
 */
package com.fenralin.ad;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class AdViewSource implements ObservableOnSubscribe<View> {

    final AdManager adManager;
    final AdManager.PreparedAd preparedAd;
    final String slot;
    final Context context;

    AdViewSource(AdManager adManager, AdManager.PreparedAd preparedAd, String slot, Context context) {
        this.adManager = adManager;
        this.preparedAd = preparedAd;
        this.slot = slot;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<View> observer) {

        Observable.fromFuture(preparedAd.ready)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReadyObserver(this, observer));
    }
}
