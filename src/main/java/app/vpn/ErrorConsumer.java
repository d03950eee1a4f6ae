package app.vpn;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {

    public final VpnManager.ServerLoader state;

    public ErrorConsumer(VpnManager.ServerLoader serverLoader) {
        this.state = serverLoader;
    }

    @Override
    public final void accept(Object o) {
        // Only acquires and releases the serverList lock.
        synchronized (this.state.owner.serverList) {
        }
    }
}
