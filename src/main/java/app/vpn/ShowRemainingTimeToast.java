/*
 * Shows a toast with the session's remaining quota in whole minutes, then sets MainApplication's
 * ad suppression flag to true.
 */
package app.vpn;

import android.content.Context;

import com.fenralin.pro.MainApplication;
import com.fenralin.pro.R;

import java.util.Locale;

import base.BaseActivity;
import widget.ToastHelper;

public final class ShowRemainingTimeToast implements Runnable {
    public final BaseActivity activity;
    public final RewardManager session;

    public ShowRemainingTimeToast(RewardManager rewardManager, BaseActivity baseActivity) {
        this.session = rewardManager;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        // The quota is cast to int before dividing by 60000, so fractions are dropped and 150000
        // ms shows as 2. Locale.ENGLISH fixes the number format.
        Context context = this.activity;
        // Remaining time is shown in minutes
        ToastHelper.make(context.getApplicationContext(), String.format(Locale.ENGLISH, context.getString(R.string.df), new Object[]{Integer.valueOf(((int) this.session.getRemainingQuota()) / 60000)}), 1).show();
        MainApplication.setAdSuppressed(true);
    }
}
