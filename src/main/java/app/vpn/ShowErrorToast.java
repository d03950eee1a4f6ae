/*
 * Shows a toast with a string from the activity's resources on the application context, then sets
 * MainApplication's ad suppression flag to true.
 */
package app.vpn;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.R;

import base.BaseActivity;
import widget.ToastHelper;

public final class ShowErrorToast implements Runnable {
    public final BaseActivity activity;

    public ShowErrorToast(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        ToastHelper.make(this.activity.getApplicationContext(), this.activity.getString(R.string.hw), 1).show();
        MainApplication.setAdSuppressed(true);
    }
}
