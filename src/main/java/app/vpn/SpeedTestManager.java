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

public final class SpeedTestManager {
    /**
     * At most two measurements run at once. Thread names start at speedtest-2, because
     * incrementAndGet on a counter starting at 1 first returns 2.
     */
    public static final ExecutorService speedTestPool = Executors.newFixedThreadPool(2, new ThreadFactory() {
        public AtomicInteger counter = new AtomicInteger(1);

        @Override
        public final Thread newThread(Runnable runnable) {
            StringBuilder sb = android.support.v4.media.b_2.a("speedtest-");
            sb.append(this.counter.incrementAndGet());
            return new Thread(runnable, sb.toString());
        }
    });
    public AtomicBoolean cancelled;
    public HashMap<String, Long> latencies = new HashMap<>();
    public ArrayList servers;

    public static final class SpeedTestResult {
    }

    /**
     * The caller's list is copied, so later changes to it do not reach this manager. The
     * AtomicBoolean is shared with the caller.
     */
    public SpeedTestManager(List<EntryHolder> list, AtomicBoolean atomicBoolean) {
        ArrayList arrayList = new ArrayList();
        this.servers = arrayList;
        arrayList.clear();
        this.servers.addAll(list);
        this.cancelled = atomicBoolean;
    }

    /**
     * An unknown key returns 0, so use hasLatency to tell a missing measurement from a stored 0.
     */
    public final long getLatency(String str) {
        synchronized (this.latencies) {
            if (!this.latencies.containsKey(str)) {
                return 0;
            }
            long longValue = ((Long) this.latencies.get(str)).longValue();
            return longValue;
        }
    }

    public final boolean hasLatency(String str) {
        boolean containsKey;
        synchronized (this.latencies) {
            containsKey = this.latencies.containsKey(str);
        }
        return containsKey;
    }

    public final g9.j_2<SpeedTestResult> measureAll() {
        Objects.requireNonNull(this.servers, "source is null");
        // Each server maps to its own result stream. Measurements subscribe on y9.a_2.c and
        // deliver on f9.b_2.a().
        return new o9.m_2<>(this.servers).i(new j9.d_2() {
            @Override
            public final Object apply(Object o) {
                EntryHolder entryHolder = (EntryHolder) o;
                // When testing is off, emit an empty result instead of measuring
                if (!SpeedTestManager.this.cancelled.get()) {
                    String str = entryHolder.serverKey;
                    return g9.j_2.k(new SpeedTestResult());
                }
                return new o9.c_2<>(new UsageLoadSource(SpeedTestManager.this, entryHolder)).p(y9.a_2.c).m(f9.b_2.a());
            }
        }).p(y9.a_2.c);
    }
}
