package app.click;

/**
 * Static Runnable that resets the DebouncedClickListener's click gate.
 */
public final class ClickResetRunnable implements Runnable {
    /**
     * One shared instance, so every click posts the same reset object.
     */
    public static final ClickResetRunnable INSTANCE = new ClickResetRunnable();

    @Override
    public final void run() {
        DebouncedClickListener.clickEnabled = true;
    }
}
