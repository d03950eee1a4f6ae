/*
 * Redraws the whole server list each time a speed-test result arrives. Only the arrival of the
 * result matters, not its contents.
 */
package app.selection;

import app.vpn.SpeedTestManager;

import java.util.Objects;

/**
 * Refreshes the server list for each speed-test result. Errors and completion are otherwise
 * ignored.
 */
public final class VipServerRefreshObserver implements io.reactivex.Observer {
        public final ServerListFragment fragment;

        public VipServerRefreshObserver(ServerListFragment serverListFragment) {
            this.fragment = serverListFragment;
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
            // The cast checks the emitted type, but the result's fields are never used.
            final SpeedTestManager.SpeedTestResult result = (SpeedTestManager.SpeedTestResult) value;
            // Results can arrive after the screen is gone. Skip the refresh when the activity is
            // missing or finishing, or the fragment is detached.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            if (fragment.isAdded()) {
                // A full notifyDataSetChanged redraws every row, since the result is not matched
                // to a particular row.
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
