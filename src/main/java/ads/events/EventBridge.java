/*
 * Turns a log call into a LogEventTask carrying origin, name, bundle and a fixed true flag, and
 * enqueues it on the MeasurementClient given at construction. A null client fails with
 * NullPointerException only when logEvent runs.
 */
package ads.events;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

import java.util.Objects;

import measurement.LogEventTask;
import measurement.MeasurementClient;

@KeepForSdk
@ShowFirstParty
public final class EventBridge {
    public final MeasurementClient eventSource;

    public EventBridge(MeasurementClient measurementClient) {
        this.eventSource = measurementClient;
    }

    @KeepForSdk
    public final void logEvent(String origin, String name, Bundle bundle) {
        MeasurementClient client = this.eventSource;
        Objects.requireNonNull(client);
        client.enqueue(new LogEventTask(client, origin, name, bundle, true));
    }
}
