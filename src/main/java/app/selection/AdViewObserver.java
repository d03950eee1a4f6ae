/*
 * Receives a view from an RxJava stream and, while the host fragment is still attached to a live
 * activity, swaps it into the fragment's ad container. Errors only get a null check, and subscribe
 * and completion do nothing, so a failed stream leaves the container as it was.
 */
package app.selection;

import android.view.View;

import com.fenralin.pro.fragments.BeforeConnectAdFragment;

import java.util.Objects;

public final class AdViewObserver implements io.reactivex.Observer {
        public final BeforeConnectAdFragment fragment;

        public AdViewObserver(BeforeConnectAdFragment beforeConnectAdFragment) {
            this.fragment = beforeConnectAdFragment;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

        }

        @Override
        public void onError(Throwable throwable) {
            Objects.requireNonNull(throwable);
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onNext(Object value) {
            final View adView = (View) value;
            final BeforeConnectAdFragment beforeConnectAdFragment = this.fragment;
            // The swap is allowed only when the activity exists, is not finishing, and the
            // fragment is added; otherwise the view is dropped.
            final boolean valid = (beforeConnectAdFragment.getActivity() == null || beforeConnectAdFragment.getActivity().isFinishing()) ? false : beforeConnectAdFragment.isAdded();
            if (valid) {
                // Clearing first means the container holds exactly one ad view after the add.
                this.fragment.flAdContainer.removeAllViews();
                this.fragment.flAdContainer.addView(adView);
            }
        }
    }
