/*
 * Tests one server and records its latency in the manager's shared map. When manager.active is
 * false, both the test and the map write are skipped. Either way, one newly built SpeedTestResult
 * is emitted, so a subscriber learns that the run ended but must read the map for the number.
 */
package app.vpn;

import com.fenralin.pro.utils.IpStackUtil;

import io.reactivex.ObservableEmitter;

/**
 * Runs on the speed-test pool and emits one result per run, whichever branch is taken. It never
 * completes the emitter.
 */
public final class SpeedTestTask implements Runnable {
    public final SpeedTestSource owner;
    public final ObservableEmitter<SpeedTestManager.SpeedTestResult> emitter;
    public final ServerEntry server;

    public SpeedTestTask(SpeedTestSource owner, ObservableEmitter<SpeedTestManager.SpeedTestResult> emitter, ServerEntry server) {
        this.owner = owner;
        this.emitter = emitter;
        this.server = server;
    }

    @Override
    public final void run() {
        SpeedTestManager.SpeedTestResult result;
        // active is read once, before the test. If it turns false while the ping runs, the latency
        // is still written.
        if (!owner.manager.active.get()) {
            result = new SpeedTestManager.SpeedTestResult();
        } else {
            IpStackUtil.TestResult testResult = IpStackUtil.testServer(server);
            long latency = 0;
            // A failed test is stored as latency 0 rather than skipped.
            if (testResult.success) {
                // Worked example: a successful ping of 42 stores 42 under the server's key.
                latency = 0 + testResult.time;
            }
            // The latency map is shared across pool threads, so writes lock on the map itself.
            synchronized (owner.manager.latencies) {
                // A later test of the same server replaces the earlier value for that serverKey.
                owner.manager.latencies.put(server.serverKey, latency);
            }
            result = new SpeedTestManager.SpeedTestResult();
        }
        emitter.onNext(result);
    }
}
