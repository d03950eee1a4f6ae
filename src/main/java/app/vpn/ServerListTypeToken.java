package app.vpn;

import java.util.ArrayList;

/**
 * Type token for ArrayList<AuthConfig>; a plain class literal would lose the element type to
 * erasure.
 */
public final class ServerListTypeToken extends k7.a_2<ArrayList<AuthConfig>> {
}
