// Stand-in for KProgressHUD (com.kaopiz:kprogresshud, not served): a small modal spinner dialog.
// Only the members the app calls, under the names it calls them by: a_6 is the dialog, b the dim
// amount behind it, f the animation speed, e() shows it.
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

    public final Dialog a_6;
    public float b = 0f;
    public int f = 1;
    private Style style = Style.SPIN_INDETERMINATE;

    public KProgressHUD(Context context) {
        a_6 = new Dialog(context);
        a_6.requestWindowFeature(Window.FEATURE_NO_TITLE);
        a_6.setContentView(new ProgressBar(context));
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD e() {
        Window window = a_6.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = b;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (!a_6.isShowing()) {
            a_6.show();
        }
        return this;
    }
}
