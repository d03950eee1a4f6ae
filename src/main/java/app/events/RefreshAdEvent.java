package app.events;

/**
 * Posted when the splash with the app-open ad closes, so the screen below may load its ads again.
 */
public class RefreshAdEvent {
}
