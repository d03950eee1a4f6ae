/*
 * Each subscription queues a separate task, so two subscribers to one source run the test twice,
 * and each gets its own result. The task reaches the manager and its latency map through this
 * source's manager field.
 */
package app.vpn;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Subscribing only queues one SpeedTestTask on the shared speed-test pool. The work and the
 * emission happen on that pool thread.
 */
public final class SpeedTestSource implements ObservableOnSubscribe<SpeedTestManager.SpeedTestResult> {
    public final SpeedTestManager manager;
    public final ServerEntry server;

    public SpeedTestSource(SpeedTestManager manager, ServerEntry server) {
        this.manager = manager;
        this.server = server;
    }

    @Override
    public final void subscribe(ObservableEmitter<SpeedTestManager.SpeedTestResult> emitter) {
        SpeedTestManager.speedTestPool.execute(new SpeedTestTask(this, emitter, server));
    }
}
