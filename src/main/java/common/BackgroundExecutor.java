/*
 * A process-wide Executor backed by one single-thread ExecutorService. Tasks run one at a time in
 * the order they are given, so a slow task delays every task behind it. The service is never shut
 * down here.
 */
package common;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for work that must stay off the main thread, such as starting ad loads.
 */
public final class BackgroundExecutor implements Executor {
    public static final BackgroundExecutor instance = new BackgroundExecutor();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
