package app.events;

/**
 * Posted when the splash has finished (the server fetch has answered and the progress ran out);
 * MainActivity then hides the splash and shows the main screen.
 */
public class SplashFinishedEvent {
}
