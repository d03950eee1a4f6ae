/*
 * Runs one of three main-screen actions chosen by kind; target must have the type that kind casts
 * to. Kind 0 refreshes views and starts billing, kind 1 resets the speed label, and any other kind
 * shows a long toast and turns ads off app-wide.
 */
package app.handlers;

import android.content.Context;
import android.widget.Toast;

import base.BaseActivity;
import app.vpn.BillingManager;
import com.fenralin.pro.MainApplication;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.MainActivity;

import widget.ToastHelper;

public final class MainActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public MainActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                activity.refreshViews();
                // BillingManager is obtained with the application context, not the activity, and
                // its connection starts only after the views refresh.
                BillingManager billingManager = BillingManager.getInstance(activity.getApplicationContext());
                billingManager.startConnection();
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.tvSpeed.setText("0000 ms");
                break;
            default:
                Context context = (BaseActivity) this.target;
                String message = context.getString(R.string.ox);
                ToastHelper.make(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                MainApplication.setNoAD(true);

        }

    }
}
