/*
 * Ties Rx streams to the view's life: onDestroyView emits "destroy" on a subject, and
 * lifecycleTransformer ends bound streams on that event. It also provides back-key, close and
 * finish defaults and empty setup hooks.
 */
package app.base;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the fragments that run inside a screen's container, such as the splash and the guide.
 */
public class BaseFragment extends Fragment {

    /**
     * A BehaviorSubject replays its last value, so a stream bound after the first onDestroyView,
     * even to a recreated view, ends at once.
     */
    private final BehaviorSubject<String> lifecycle = BehaviorSubject.create();

    @Override
    public void onDestroyView() {
        // Emitted before super so bound streams stop while the views still exist.
        lifecycle.onNext("destroy");
        super.onDestroyView();
    }

    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return RxLifecycle.bindUntilEvent(lifecycle, "destroy");
    }

    /** Back key while shown; true when the fragment consumed it. */
    public boolean onBackPressed() {
        return false;
    }

    /** Called by a fragment before it starts its work on the new views; a hook for subclasses. */
    protected void setUp() {
    }

    /** When the fragment was made, for the time-on-screen events. */
    public long enterTime = System.currentTimeMillis();

    /** Called by a fragment once its views are bound; a hook for subclasses. */
    protected void initView() {
    }

    /** Called by a fragment once its views are set up; a hook for subclasses. */
    protected void onViewsReady() {
    }

    /** Removes this fragment from its screen. */
    public void close() {
        // Does nothing when the fragment is detached or its state is already saved, so a late
        // close never throws; in that case the fragment stays.
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Same as close. */
    public void finish() {
        close();
    }
}
