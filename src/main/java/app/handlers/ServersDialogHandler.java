package app.handlers;

import androidx.fragment.app.DialogFragment;

import aa.c_2;
import app.ads.AdLoader;
import app.dialog.ActionDialog;
import com.fenralin.pro.R;
import com.fenralin.pro.activity.ServersActivity;
import com.fenralin.pro.core.VpnPassword;
import f9.b_2;
import g9.j_2;
import j9.d_2;
import ka.l_2;
import y9.a_2;

/**
 * Has two roles. As a dialog listener, target must be a ServersActivity. As apply, target must be
 * an l_2.
 */
public final class ServersDialogHandler implements ActionDialog.OnActionListener, d_2 {
    public final Object target;

    public ServersDialogHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onAction(DialogFragment dialog) {
        ServersActivity activity = (ServersActivity) target;
        // If the activity is finishing, the dialog is left open and nothing happens.
        if (activity.isFinishing()) return;
        AdLoader config = activity.adLoader;
        if (config != null) {
            boolean isLoaded;
            // Readiness is read under the loader's lock. Only an ADMOB network holding an ad
            // counts as loaded.
            synchronized (config) {
                switch (config.network) {
                    case ADMOB:
                        isLoaded = config.getAd() != null;
                        break;
                    default:
                        isLoaded = false;
                }
            }
            // With no ad ready, a tip is shown, the dialog closes, and a check starts from the
            // current load state. The return skips the second dismiss.
            if (!isLoaded) {
                String title = activity.getString(R.string.na);
                activity.showTip(title, activity.getString(R.string.fx));
                dialog.dismissAllowingStateLoss();

                AdLoader loader = activity.adLoader;
                c_2 loadState;
                synchronized (loader) {
                    loadState = loader.loadState;
                }
                j_2.j(loadState)
                        .p(a_2.c)
                        .m(b_2.a())
                        .b(new ServersCheckCallback(activity));
                return;
            }
            activity.adLoader.show(activity);
        }
        // Reached after showing the ad, or directly when there is no loader.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public final Object apply(Object value) {
        return VpnPassword.extractPassword((l_2) target, value);
    }
}
