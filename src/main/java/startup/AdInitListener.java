/*
 * Ad SDK init callback that ignores the per-adapter status it receives and logs a single "ad_init"
 * event through MiscUtil.
 */
package startup;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.fenralin.pro.utils.MiscUtil;

/**
 * Logs that the ad SDK finished initialising.
 */
public final class AdInitListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        MiscUtil.logFAEvent("ad_init");
    }
}
