package app.events;

/**
 * Posted by the 1 s ticker when the usage quota has run out and the VPN was stopped; MainActivity
 * takes it in onStopVpnSinceRewardExpired.
 */
public final class ShowAdEvent {
}
