package app.events;

/**
 * Posted by the quit screen's cancel button (and back while it shows); the main screen closes the
 * quit screen and stays.
 */
public final class QuitCancelEvent {
}
