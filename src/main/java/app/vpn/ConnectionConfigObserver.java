/*
 * Applies a fetched connection config to local storage. The version goes to Prefs, and each of the
 * four app and domain lists is saved as a string set. When the response leaves a list null, its
 * key is removed, so a missing list never leaves an old one in place.
 */
package app.vpn;

import com.fenralin.networklib.message.VpnGetConnectionConfigResp;

import java.util.Objects;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import prefs.Prefs;

public final class ConnectionConfigObserver implements Observer {

    public final VpnManager manager;

    public ConnectionConfigObserver(VpnManager vpnManager) {
        this.manager = vpnManager;
    }

    @Override
    public final void onNext(Object value) {
        VpnGetConnectionConfigResp vpnGetConnectionConfigResp = (VpnGetConnectionConfigResp) value;
        // config is dereferenced here before any write, so a response without config fails with
        // nothing stored.
        int version = vpnGetConnectionConfigResp.config.version;
        // The Prefs.class lock keeps the cache and MMKV writes together; with mmkv null, the
        // version is written to neither.
        synchronized (Prefs.class) {
            if (Prefs.mmkv != null) {
                Prefs.cache.put("connectionConfigVersion", version);
                Prefs.mmkv.putInt("connectionConfigVersion", version);
            }
        }
        // Only null clears a key; an empty list is saved as an empty set.
        if (vpnGetConnectionConfigResp.config.blackApps != null) {
            VpnManager.saveStringSet(this.manager, "blackApps", VpnManager.copyToSet(this.manager, vpnGetConnectionConfigResp.config.blackApps));
        } else {
            VpnManager.removeKey(this.manager, "blackApps");
        }
        if (vpnGetConnectionConfigResp.config.whiteApps != null) {
            VpnManager.saveStringSet(this.manager, "whiteApps", VpnManager.copyToSet(this.manager, vpnGetConnectionConfigResp.config.whiteApps));
        } else {
            VpnManager.removeKey(this.manager, "whiteApps");
        }
        if (vpnGetConnectionConfigResp.config.blackDomains != null) {
            VpnManager.saveStringSet(this.manager, "blackDomains", VpnManager.copyToSet(this.manager, vpnGetConnectionConfigResp.config.blackDomains));
        } else {
            VpnManager.removeKey(this.manager, "blackDomains");
        }
        if (vpnGetConnectionConfigResp.config.whiteDomains != null) {
            VpnManager.saveStringSet(this.manager, "whiteDomains", VpnManager.copyToSet(this.manager, vpnGetConnectionConfigResp.config.whiteDomains));
        } else {
            VpnManager.removeKey(this.manager, "whiteDomains");
        }
    }

    @Override
    public final void onError(Throwable error) {
        // Errors are only null-checked, so the previously stored config stays in effect.
        Objects.requireNonNull(error);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onComplete() {
    }
}
