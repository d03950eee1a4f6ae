/*
 * Runnable that starts a one-shot reactive chain for the main screen. It emits the activity itself
 * on an io thread and hands it to a ConnectTipCallback on the main thread.
 */
package app.handlers;

import com.fenralin.pro.activity.MainActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ConnectTipLoader implements Runnable {
    public final MainActivity activity;

    public ConnectTipLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // subscribeOn only moves the just() emission to io. observeOn makes sure the callback runs
        // on the main thread, where views may be touched.
        MainActivity mainActivity = this.activity;
        // Builds a chain from the current connect tip and delivers its result to a
        // ConnectTipCallback for this activity.
        Observable.just(mainActivity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConnectTipCallback(mainActivity));
    }
}
