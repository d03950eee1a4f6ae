package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.events.EventBridge;

import collections.CompactList;

import filters.EventFilters;

public final class AnalyticsLogger implements AnalyticsBridge {
    @VisibleForTesting
    public final EventBridge appMeasurement;
    public static volatile AnalyticsLogger instance;

    public AnalyticsLogger(EventBridge eventBridge) {
        Preconditions.checkNotNull(eventBridge);
        this.appMeasurement = eventBridge;
        new ConcurrentHashMap();
    }

    @Override
    @KeepForSdk
    public final Map<String, Object> getUserProperties(boolean z) {
        // Both string arguments are passed as null; the flag is forwarded as given.
        return this.appMeasurement.eventSource.getUserProperties((String) null, (String) null, z);
    }

    @Override
    @KeepForSdk
    public final void logEvent(String str, Bundle bundle) {
        boolean z;
        // Nothing is logged when origin fp is restricted, the event name is restricted, or the
        // bundle holds any restricted parameter key.
        if (!EventFilters.restrictedOrigins.contains("fp")) {
            if (!EventFilters.restrictedEvents.contains(str)) {
                CompactList params = EventFilters.restrictedParams;
                int i = 0;
                while (true) {
                    // z ends true only if no restricted key is present; a null bundle throws here
                    // when the list is not empty.
                    if (i >= params.count) {
                        z = true;
                        break;
                    } else if (bundle.containsKey((String) params.get(i))) {
                        z = false;
                        break;
                    } else {
                        i++;
                    }
                }
            } else {
                z = false;
            }
            if (z) {
                // _cmp events are never forwarded, because z is set false whatever the loop finds.
                if ("_cmp".equals(str)) {
                    if (!EventFilters.restrictedOrigins.contains("fp")) {
                        CompactList params2 = EventFilters.restrictedParams;
                        int i2 = 0;
                        while (true) {
                            if (i2 >= params2.count) {
                                break;
                            } else if (bundle.containsKey((String) params2.get(i2))) {
                                break;
                            } else {
                                i2++;
                            }
                        }
                    }
                    z = false;
                }
                if (z) {
                    // Forwarded under origin fp.
                    this.appMeasurement.logEvent("fp", str, bundle);
                }
            }
        }
    }
}
