package app.vpn;

import java.util.ArrayList;

/**
 * Type token for ArrayList<ConnectionLogEntry>; a plain class literal would lose the element type to
 * erasure.
 */
public final class ConnectionLogListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ConnectionLogEntry>> {
}
