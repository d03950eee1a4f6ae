package app.events;

/**
 * Posted when the user leaves through the settings screen's close row; the main screen takes it
 * as a request to exit.
 */
public final class SettingsClosedEvent {
}
