package app.events;

/**
 * Posted by BillingManager when its billing service state becomes ERROR.
 */
public final class ServiceStateEvent {
}
