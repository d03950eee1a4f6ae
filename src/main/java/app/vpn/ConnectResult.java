/*
 * Outcome of a connect attempt: code 0, the no-argument default, means success, and message
 * describes failures.
 */
package app.vpn;

public final class ConnectResult {
    public int code;
    public String message;

    public ConnectResult() {
        this.code = 0;
    }

    public ConnectResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
