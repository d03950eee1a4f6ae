/*
 * Analytics names for ad moments; report sends the constant's name as the event value.
 */
package adkit;

/**
 * Ad moments reported to analytics.
 */
public enum AdEvent {
    PAGE_WITH_AD, CONNECT_AD_SHOWN
}
