/*
 * Implements an event handler that lets no event through. A null event raises NullPointerException
 * from requireNonNull, and any other event ends at throw null, which also raises
 * NullPointerException.
 */
package app.analytics;

import dispatch.Event;
import dispatch.EventHandler;

import java.util.Objects;

public final class EventSinkStub implements EventHandler {
    public static final EventSinkStub INSTANCE = new EventSinkStub();

    @Override
    public final void handle(Event event) {
        Objects.requireNonNull(event);
        throw null;
    }
}
