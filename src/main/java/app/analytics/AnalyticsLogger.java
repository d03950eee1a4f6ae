/*
 * Forwards analytics events to an EventBridge under the origin "fp", after checking them against
 * the shared restriction lists in EventFilters. logEvent drops an event in four cases: "fp" is a
 * restricted origin, the name is a restricted event, the bundle holds any restricted parameter
 * key, or the event is named _cmp. User properties are read straight from the bridge's event
 * source, with both string arguments passed as null. The bridge must be non-null at construction,
 * so every later call can use it without a check.
 */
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
    public final Map<String, Object> getUserProperties(boolean includeInternal) {
        // Both string arguments are null, and includeInternal is passed on unchanged, so the
        // result is whatever the event source returns for that call.
        return this.appMeasurement.eventSource.getUserProperties((String) null, (String) null, includeInternal);
    }

    @Override
    @KeepForSdk
    public final void logEvent(String name, Bundle bundle) {
        boolean allowed;
        // When the origin "fp" is restricted, no event is logged at all, whatever its name or
        // parameters.
        if (!EventFilters.restrictedOrigins.contains("fp")) {
            if (!EventFilters.restrictedEvents.contains(name)) {
                // Restricted keys are checked by index up to count. For example, a list holding
                // one key that the bundle also contains makes allowed false on the first pass.
                CompactList params = EventFilters.restrictedParams;
                int i = 0;
                while (true) {
                    // allowed ends true only if no restricted key is present; a null bundle throws here
                    // when the list is not empty.
                    if (i >= params.count) {
                        allowed = true;
                        break;
                    } else if (bundle.containsKey((String) params.get(i))) {
                        allowed = false;
                        break;
                    } else {
                        i++;
                    }
                }
            } else {
                allowed = false;
            }
            if (allowed) {
                // _cmp events are never forwarded, because allowed is set false whatever the loop finds.
                if ("_cmp".equals(name)) {
                    if (!EventFilters.restrictedOrigins.contains("fp")) {
                        CompactList cmpParams = EventFilters.restrictedParams;
                        int cmpIndex = 0;
                        while (true) {
                            if (cmpIndex >= cmpParams.count) {
                                break;
                            } else if (bundle.containsKey((String) cmpParams.get(cmpIndex))) {
                                break;
                            } else {
                                cmpIndex++;
                            }
                        }
                    }
                    allowed = false;
                }
                if (allowed) {
                    // This is reached only when every check has passed, and the origin sent is
                    // always "fp".
                    this.appMeasurement.logEvent("fp", name, bundle);
                }
            }
        }
    }
}
