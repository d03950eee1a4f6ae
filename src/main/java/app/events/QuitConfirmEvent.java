package app.events;

/**
 * Posted by the quit screen's confirm button; the main screen leaves the app.
 */
public final class QuitConfirmEvent {
}
