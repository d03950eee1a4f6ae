/*
 * Event object whose data is passed on untyped and may be null, so receivers check its type
 * themselves.
 */
package app.events;

/**
 * Posted when the before-connect ad screen is closed; data is what the closing screen passes on
 * (nothing for the close button).
 */
public final class BeforeConnectAdClosedEvent {
    public final Object data;

    public BeforeConnectAdClosedEvent(Object data) {
        this.data = data;
    }
}
