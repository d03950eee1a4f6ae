package app.vpn;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Subscribing only queues one UsageLoadTask on the shared speed-test pool. The work and the
 * emission happen on that pool thread.
 */
public final class UsageLoadSource implements ObservableOnSubscribe<SpeedTestManager.SpeedTestResult> {
    public final SpeedTestManager loader;
    public final ServerEntry request;

    public UsageLoadSource(SpeedTestManager loader, ServerEntry request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public final void subscribe(ObservableEmitter<SpeedTestManager.SpeedTestResult> buffered) {
        SpeedTestManager.speedTestPool.execute(new UsageLoadTask(this, buffered, request));
    }
}
