// Stand-in for KProgressHUD (com.kaopiz:kprogresshud, not served): a small modal spinner dialog.
// Only the members the app calls: the dialog, the dim amount behind it, the animation speed, and show().
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE
    }

    public final Dialog progressDialog;
    public float dimAmount = 0f;
    /**
     * Never read in this stub, unlike KProgressHUD, where setAnimationSpeed changes how fast the
     * spinner turns.
     */
    public int animateSpeed = 1;
    private Style style = Style.SPIN_INDETERMINATE;

    public KProgressHUD(Context context) {
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(new ProgressBar(context));
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD show() {
        Window window = progressDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return this;
    }
}
