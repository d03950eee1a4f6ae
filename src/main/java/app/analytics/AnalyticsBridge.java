/*
 * Declares two operations: reading user properties, and logging a named event with its parameter
 * bundle.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Map;

public interface AnalyticsBridge {
    @KeepForSdk
    Map<String, Object> getUserProperties(boolean includeInternal);

    @KeepForSdk
    void logEvent(String name, Bundle bundle);
}
