/*
 * Shared Runnable whose run does nothing, for callers that require a task.
 */
package app.handlers;

public final class EmptyServersTask implements Runnable {
    public static final EmptyServersTask INSTANCE = new EmptyServersTask();

    @Override
    public final void run() {
        // Intentionally does nothing.
    }
}
