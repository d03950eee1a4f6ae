package app.vpn;

import com.fenralin.pro.utils.IpStackUtil;

import io.reactivex.ObservableEmitter;

/**
 * Runs on the speed-test pool and emits one result per run, whichever branch is taken. It never
 * completes the emitter.
 */
public final class UsageLoadTask implements Runnable {
    public final UsageLoadSource owner;
    public final ObservableEmitter<SpeedTestManager.SpeedTestResult> emitter;
    public final ServerEntry request;

    public UsageLoadTask(UsageLoadSource owner, ObservableEmitter<SpeedTestManager.SpeedTestResult> emitter, ServerEntry request) {
        this.owner = owner;
        this.emitter = emitter;
        this.request = request;
    }

    @Override
    public final void run() {
        SpeedTestManager.SpeedTestResult result;
        if (!owner.loader.cancelled.get()) {
            result = new SpeedTestManager.SpeedTestResult();
        } else {
            IpStackUtil.TestResult testResult = IpStackUtil.testServer(request);
            long latency = 0;
            // A failed test is stored as latency 0 rather than skipped.
            if (testResult.success) {
                latency = 0 + testResult.time;
            }
            // The latency map is shared across pool threads, so writes lock on the map itself.
            synchronized (owner.loader.latencies) {
                owner.loader.latencies.put(request.serverKey, latency);
            }
            result = new SpeedTestManager.SpeedTestResult();
        }
        emitter.onNext(result);
    }
}
