/*
 * A checked exception that carries a string code alongside its message.
 */
package app.vpn;

public final class VpnException extends Exception {

    public String code;

    public VpnException(String code, String message) {
        super(message);

        this.code = code;
    }
}
