package app.vpn;

public final class AuthConfig {
    public boolean ready;

    public AuthConfig(String serverClientId, String ip) {
        this.ready = false;
    }
}
