package app.events;

/**
 * Posted when the splash ran out of time; EventBus delivers it to SplashFinishedEvent subscribers.
 */
public class SplashTimeoutEvent extends SplashFinishedEvent {
}
