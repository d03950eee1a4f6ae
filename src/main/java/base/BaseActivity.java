/*
 * A base screen that feeds its own "create" and "destroy" events into a BehaviorSubject, so
 * lifecycleTransformer can end any stream at "destroy". It also owns at most one reusable,
 * non-cancelable loading dialog. onDestroy hides that dialog before emitting "destroy", then calls
 * super.
 */
package base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's screens: a loading dialog, and a transformer that ends a stream when the
 * screen is destroyed.
 */
public class BaseActivity extends AppCompatActivity {

    private final BehaviorSubject<String> lifecycle = BehaviorSubject.create();
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext("create");
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes, so a showing dialog does not outlive the activity.
        hideLoading();
        // The subject replays its last value to new subscribers, so a stream bound with
        // lifecycleTransformer after this point ends at once.
        lifecycle.onNext("destroy");
        super.onDestroy();
    }

    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return RxLifecycle.bindUntilEvent(lifecycle, "destroy");
    }

    public void showLoading() {
        showLoading(null, null);
    }

    public void showLoading(String title, String message) {
        // A finishing screen gets no dialog, because it would outlive the screen.
        if (isFinishing()) {
            return;
        }
        // Created once and reused, so later calls only change the title and message. The
        // no-argument form passes null for both.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.setTitle(title);
        loading.setMessage(message);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
