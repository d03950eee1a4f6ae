/*
 * accept does nothing with the throwable, so errors routed here are dropped without any log.
 * INSTANCE is the single shared handler.
 */
package defaults;

import io.reactivex.functions.Consumer;

/**
 * The app-wide handler for stream errors that no subscriber can take, so they do not end the
 * process.
 */
public final class DefaultHandler implements Consumer<Throwable> {

    public static final DefaultHandler INSTANCE = new DefaultHandler();

    @Override
    public void accept(Throwable throwable) {
    }
}
