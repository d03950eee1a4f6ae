/*
 * Quitting from the payment dialog logs "pay_quit", dismisses the dialog, then finishes
 * PremiumActivity.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.fenralin.pro.activity.PremiumActivity;
import com.fenralin.pro.utils.MiscUtil;

public final class PayQuitClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final PremiumActivity activity;

    public PayQuitClickListener(PremiumActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MiscUtil.logFAEvent("pay_quit");
        // Dismissing first keeps the dialog from outliving the activity window it is attached to.
        dialog.dismiss();
        activity.finish();
    }
}
