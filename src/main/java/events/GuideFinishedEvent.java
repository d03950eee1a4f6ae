package events;

/**
 * Posted when the first-start guide is closed with "get started"; MainActivity then starts the
 * splash.
 */
public class GuideFinishedEvent {
}
