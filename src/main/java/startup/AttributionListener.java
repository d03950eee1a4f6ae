/*
 * Logs one "attribution" event per change, passing the attribution's network field unchecked as
 * its "network" parameter, even when that field is null.
 */
package startup;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.fenralin.pro.utils.MiscUtil;

/**
 * Logs the install's attribution network when attribution reports one.
 */
public final class AttributionListener implements OnAttributionChangedListener {

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        MiscUtil.logFAEvent("attribution", "network", attribution.network);
    }
}
