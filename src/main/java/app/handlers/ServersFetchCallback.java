/*
 * Handles the servers-fetch result for ServersFragment. A response with a nonzero isChinaIP gets a
 * one-button dialog whose confirm finishes the fragment through FinishDialogCallback; any other
 * response dismisses progress and loads the servers. A failed fetch dismisses progress and offers
 * retry or cancel. Retry passes RetryListener into a type-0 DelayedActionRunnable, which the
 * fragment's runWithRetry runs and which posts ServersReloadRunnable 20 ms later.
 */
package app.handlers;

import com.fenralin.networklib.message.VpnGetServersResp;
import com.fenralin.pro.R;
import com.fenralin.pro.fragments.ServersFragment;

import app.vpn.BaseObserver;
import ui.filepicker.FilePickerDialog;

public final class ServersFetchCallback extends BaseObserver<VpnGetServersResp> {
    public final ServersFragment fragment;

    public ServersFetchCallback(ServersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNext(VpnGetServersResp vpnGetServersResp) {
        // Results that arrive after the fragment starts finishing are dropped.
        if (!fragment.isFinishing()) {
            if (vpnGetServersResp.isChinaIP != 0) {
                FilePickerDialog.Builder builder = new FilePickerDialog.Builder(fragment.getActivity());
                builder.setTitle(R.string.servers_dialog_title);
                builder.setMessage(R.string.china_ip_message);
                builder.setPositiveButton(R.string.china_ip_button);
                builder.listener = new FinishDialogCallback(this);
                builder.show();
                return;
            }

            // Reached only when isChinaIP is 0; a value of 1, for example, shows the dialog above
            // with the progress still up.
            fragment.dismissProgress();
            fragment.loadServers();
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (fragment.isFinishing()) {
            return;
        }
        fragment.dismissProgress();

        FilePickerDialog.Builder builder = new FilePickerDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.servers_dialog_title);
        builder.setMessage(R.string.servers_fetch_failed);
        builder.setPositiveButton(R.string.retry);
        builder.setNegativeButton(R.string.cancel);
        builder.titleColor = R.color.dialog_title_color;
        builder.negativeColor = R.color.dialog_negative_color;
        builder.listener = new RetryListener(this);
        builder.show();
    }

    /** Reloads the server list when the error dialog is confirmed. */
    public static final class RetryListener extends FilePickerDialog.NavigationListener {
        public final ServersFetchCallback outer;

        public RetryListener(ServersFetchCallback outer) {
            this.outer = outer;
        }

        @Override
        public final void onConfirm(FilePickerDialog filePickerDialog) {
            // The listener passes itself so the runnable can reach outer.fragment.handler for the
            // delayed post.
            ServersFragment serversFragment = outer.fragment;
            DelayedActionRunnable refresher = new DelayedActionRunnable(this, 0);
            serversFragment.runWithRetry(refresher);
        }

        /**
         * Cancelling leaves the fragment as it is, with no reload.
         */
        @Override
        public final void onCancel() {
        }
    }
}
