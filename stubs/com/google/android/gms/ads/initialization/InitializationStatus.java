// Stand-in for Google Mobile Ads (not served): the state of the ad adapters after initialisation.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    public Map<String, Object> getAdapterStatusMap() {
        // Always empty here; the SDK lists each adapter's status.
        return Collections.emptyMap();
    }
}
