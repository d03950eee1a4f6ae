package app.vpn;

import java.util.ArrayList;

/**
 * Type token for ArrayList<AuthConfig>; a plain class literal would lose the element type to
 * erasure.
 */
public final class ServerListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<AuthConfig>> {
}
