/*
 * A checked exception that carries only a message text.
 */
package app.vpn;

public final class VpnConfigException extends Exception {

    public VpnConfigException(String message) {
        super(message);
    }
}
