/*
 * Error consumer for the server-loading chain; it briefly takes the server list's lock and
 * otherwise ignores the error.
 */
package app.vpn;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {

    public final VpnManager.ServerLoader loader;

    public ErrorConsumer(VpnManager.ServerLoader serverLoader) {
        this.loader = serverLoader;
    }

    @Override
    public final void accept(Object error) {
        synchronized (this.loader.owner.serverList) {
        }
    }
}
