/*
 * Keeps one prepared native ad per slot string and turns that ad's load result into RxJava
 * streams. prepareAdWithListener replaces any earlier ad in the slot, wraps the ad's listener so
 * that load success or failure completes the slot's PreparedAd future, and then starts the load.
 * waitUntilReady and showAd both wait on that future on an io thread and deliver on the main
 * thread; showAd passes the work to AdViewSource, which builds the View. Methods that touch the
 * map are synchronized on the singleton, and load, preload, destroy and destroyAd only forward to
 * other methods.
 */
package com.fenralin.ad;

import android.content.Context;
import android.view.View;

import adkit.NativeAdListener;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java9.util.concurrent.CompletableFuture;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AdManager {

    /**
     * Pairs an ad with a future that holds its load outcome, true on load and false on failure;
     * only the first completion counts.
     */
    static class PreparedAd {
        public BaseAd ad;
        public CompletableFuture<Boolean> ready;

        public PreparedAd(BaseAd ad) {
            this.ad = ad;
            this.ready = new CompletableFuture<Boolean>();
        }

        public void destroy() {
            ad.destroy();
        }
    }

    public static AdManager instance;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private int[] values = null;
    /**
     * Keyed by slot, with at most one entry per slot; prepareAdWithListener replaces an entry and
     * releaseAd removes it.
     */
    HashMap<String, PreparedAd> preparedAds = new HashMap<>();

    private AdManager() {}

    /**
     * Always builds an AdMobAd; it is neither loaded nor registered under a slot until it is
     * passed to prepareAd.
     */
    public BaseAd createAd(String adUnitId, BaseAd.AdViewFactory viewFactory) {
        return new AdMobAd(adUnitId, viewFactory);
    }

    /** Same as showAd. */
    public Observable<View> load(Context context, String slot) {
        return showAd(context, slot);
    }

    /**
     * Fails at once if nothing is prepared for the slot. Otherwise nothing runs until
     * subscription, and the result is one View followed by completion, or an error. A successful
     * show leaves the entry in the map.
     */
    public synchronized Observable<View> showAd(Context context, String slot){
        if (!preparedAds.containsKey(slot)) {
            return Observable.error(new Exception("no ad prepared"));
        }
        final PreparedAd preparedAd = preparedAds.get(slot);

        // AdViewSource.subscribe starts on the main thread and moves the blocking wait onto an io
        // thread.
        return Observable.create(new AdViewSource(this, preparedAd, slot, context))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public synchronized void prepareAd(Context context, String slot, BaseAd ad) {
        prepareAdWithListener(context, slot, ad, null);
    }

    /** Same as prepareAd. */
    public void preload(Context context, String slot, BaseAd ad) {
        prepareAd(context, slot, ad);
    }

    /**
     * The old entry for the slot is removed and its ad destroyed first, so a slot never holds two
     * ads. The new entry is put before ad.load, so load callbacks find a future to complete.
     */
    public synchronized void prepareAdWithListener(Context context, String slot, BaseAd ad, NativeAdListener lis) {
        PreparedAd preparedAd = preparedAds.remove(slot);
        if (null != preparedAd) {
            preparedAd.destroy();
        }
        // Each callback is forwarded to lis when lis is non-null, and only then is the slot's
        // future completed.
        ad.setListener(new NativeAdListener() {
            @Override
            public void onLoaded(BaseAd loadedAd) {
                if (null != lis) {
                    lis.onLoaded(loadedAd);
                }
                if (null == ad) {
                    return;
                }
                // The containsKey check covers a slot that was released before the load finished;
                // the callback then completes nothing.
                if (ad == loadedAd && preparedAds.containsKey(slot)) {
                    preparedAds.get(slot).ready.complete(true);
                }
            }

            @Override
            public void onFailed(BaseAd ad, Object adError) {
                if (null != lis) {
                    lis.onFailed(ad, adError);
                }
                // Unlike onLoaded, this path does not check which ad the callback belongs to
                // before it completes the slot's future with false.
                if (preparedAds.containsKey(slot)) {
                    preparedAds.get(slot).ready.complete(false);
                }
            }

            @Override
            public void onClicked(BaseAd ad) {
                if (null != lis) {
                    lis.onClicked(ad);
                }
            }
        });
        preparedAds.put(slot, new PreparedAd(ad));
        ad.load(context, null);
    }

    /**
     * timeOut is in seconds. For example, with 5 the stream fails with "ad load time out" if the
     * future is still open after 5 s. Otherwise it emits true and completes, or fails with "no ad
     * found" when the future holds false.
     */
    public synchronized Observable<Boolean> waitUntilReady(String slot, long timeOut) {
        if (!preparedAds.containsKey(slot)) {
            return Observable.error(new Exception("no ad prepared"));
        }
        PreparedAd prepared = preparedAds.get(slot);
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observer) {
                // fromFuture blocks on the future, so it is subscribed on io to keep the main
                // thread free.
                Observable.fromFuture(prepared.ready)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean loaded) {
                        // Once the timeout fires, the timeout operator disposes this emitter, and
                        // this check stops a late result from being emitted.
                        if (observer.isDisposed()) {
                            return;
                        }
                        if (loaded) {
                            observer.onNext(true);
                            observer.onComplete();
                        } else {
                            observer.onError(new Exception("no ad found"));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (observer.isDisposed()) {
                            return;
                        }
                        error.printStackTrace();
                        observer.onError(error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }).timeout(timeOut, TimeUnit.SECONDS, Observable.error(new Exception("ad load time out")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void destroy(String slot) {
        releaseAd(slot);
    }

    public void destroyAd(String slot) {
        releaseAd(slot);
    }

    /**
     * After removal, showAd and waitUntilReady fail with "no ad prepared" for this slot until it
     * is prepared again.
     */
    public synchronized void releaseAd(String slot) {
        PreparedAd prepared = preparedAds.remove(slot);
        if (null != prepared) {
            prepared.ad.destroy();
        }
    }

}
