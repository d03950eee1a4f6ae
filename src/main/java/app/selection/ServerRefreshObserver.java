/*
 * Receives each speed test result on the main thread. While the fragment is attached to a
 * non-finishing activity, it redraws the whole server list so rows pick up new latencies from the
 * ping cache.
 */
package app.selection;

import java.util.Objects;

import app.vpn.BaseObserver;
import app.vpn.SpeedTestManager;

public final class ServerRefreshObserver extends BaseObserver {
    public final ServersFragment fragment;

    public ServerRefreshObserver(ServersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNext(Object value) {
        SpeedTestManager.SpeedTestResult result = (SpeedTestManager.SpeedTestResult) value;
        if (fragment.getActivity() == null) {
            return;
        }
        if (!fragment.getActivity().isFinishing() && fragment.isAdded()) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onError(Throwable error) {
        Objects.requireNonNull(error);
    }
}
