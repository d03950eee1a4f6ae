/*
 * Event object carrying a single int that is fixed at construction; receivers branch on it.
 */
package app.events;

/**
 * Posted when the connection report screen closes, with the result it showed (0 after a connect,
 * 1 after a disconnect).
 */
public class ConnectResultEvent {
    public final int result;

    public ConnectResultEvent(int result) {
        this.result = result;
    }
}
