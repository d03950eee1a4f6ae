/*
 * Forwards run() to the wrapped runnable; MainAdManager keeps one in pendingConnect.
 */
package app.handlers;

public final class RunnableWrapper implements Runnable {
    public final Runnable action;

    public RunnableWrapper(Runnable runnable) {
        this.action = runnable;
    }

    @Override
    public final void run() {
        action.run();
    }
}
