/*
 * Runs latency tests over a fixed copy of server entries. measureAll turns each entry into a
 * SpeedTestSource stream, or an empty result when the shared active flag is false. flatMap merges
 * those streams, so results arrive in completion order rather than list order. Latencies are read
 * from a map keyed by server key, locked on the map itself.
 */
package app.vpn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class SpeedTestManager {
    /**
     * Two fixed threads. The counter is incremented before the name is built, so the threads are
     * named speedtest-2, speedtest-3 and onward.
     */
    public static final ExecutorService speedTestPool = Executors.newFixedThreadPool(2, new ThreadFactory() {
        public AtomicInteger counter = new AtomicInteger(1);

        @Override
        public final Thread newThread(Runnable runnable) {
            StringBuilder sb = new StringBuilder("speedtest-");
            sb.append(this.counter.incrementAndGet());
            return new Thread(runnable, sb.toString());
        }
    });
    // The caller's refresh token: true while that refresh is current, so false skips the tests.
    public AtomicBoolean active;
    public HashMap<String, Long> latencies = new HashMap<>();
    /**
     * Holds ServerEntry objects; measureAll casts each element, so anything else fails with
     * ClassCastException.
     */
    public ArrayList servers;

    public static final class SpeedTestResult {
    }

    /**
     * Copies the entries into a new list, so later changes to the caller's list do not alter what
     * measureAll tests. A null list throws from addAll.
     */
    public SpeedTestManager(List<ServerEntry> entries, AtomicBoolean active) {
        ArrayList serverList = new ArrayList();
        this.servers = serverList;
        serverList.clear();
        this.servers.addAll(entries);
        this.active = active;
    }

    /**
     * Returns 0 for an unknown key, so only hasLatency tells a missing entry from a stored 0.
     */
    public final long getLatency(String serverKey) {
        synchronized (this.latencies) {
            if (!this.latencies.containsKey(serverKey)) {
                return 0;
            }
            long latency = ((Long) this.latencies.get(serverKey)).longValue();
            return latency;
        }
    }

    public final boolean hasLatency(String serverKey) {
        boolean containsKey;
        synchronized (this.latencies) {
            containsKey = this.latencies.containsKey(serverKey);
        }
        return containsKey;
    }

    public final Observable<SpeedTestResult> measureAll() {
        Objects.requireNonNull(this.servers, "source is null");
        // Each server maps to its own result stream. Measurements subscribe on Schedulers.io() and
        // deliver on AndroidSchedulers.mainThread().
        return Observable.<Object>fromIterable(this.servers).flatMap(new Function<Object, ObservableSource<SpeedTestResult>>() {
            @Override
            public final ObservableSource<SpeedTestResult> apply(Object value) {
                // active is read once per entry, when flatMap maps it, not while a measurement
                // runs.
                ServerEntry serverEntry = (ServerEntry) value;
                // When testing is off, emit an empty result instead of measuring
                if (!SpeedTestManager.this.active.get()) {
                    return Observable.just(new SpeedTestResult());
                }
                return Observable.create(new SpeedTestSource(SpeedTestManager.this, serverEntry)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        }).subscribeOn(Schedulers.io());
    }
}
