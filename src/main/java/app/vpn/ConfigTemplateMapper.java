/*
 * One step of the server-loading chain. It takes a config-template response, merges its templates
 * into the server manager's template map by id, and persists that map as JSON under vpn_temps. It
 * then refreshes the selection and passes downstream the server response it was built with, so the
 * templates are stored before later steps see the servers.
 */
package app.vpn;

import com.fenralin.networklib.EncryptUtil;
import com.fenralin.networklib.message.TConfigTemplate;
import com.fenralin.networklib.message.VpnGetConfigTemplatesResp;
import com.fenralin.networklib.message.VpnGetServersResp;

import java.util.List;

import io.reactivex.functions.Function;

import prefs.Prefs;

public final class ConfigTemplateMapper implements Function {

    public final VpnGetServersResp serversResp;
    public final VpnManager.ServerLoader loader;

    public ConfigTemplateMapper(VpnManager.ServerLoader serverLoader, VpnGetServersResp vpnGetServersResp) {
        this.loader = serverLoader;
        this.serversResp = vpnGetServersResp;
    }

    @Override
    public final Object apply(Object value) {
        VpnGetConfigTemplatesResp vpnGetConfigTemplatesResp = (VpnGetConfigTemplatesResp) value;
        VpnServerManager vpnServerManager = this.loader.owner.serverList;
        List<TConfigTemplate> list = vpnGetConfigTemplatesResp.templates;
        synchronized (vpnServerManager) {
            // A null template list leaves the map and the stored preference unchanged, but
            // refreshSelection below still runs.
            if (list != null) {
                // Keep the received templates with their content encrypted, then persist them
                for (TConfigTemplate tConfigTemplate : list) {
                    tConfigTemplate.content = EncryptUtil.encryptData(tConfigTemplate.content);
                    // A template whose id is already in the map replaces the old one; ids absent
                    // from this response keep their earlier entry.
                    vpnServerManager.templates.put(Integer.valueOf(tConfigTemplate.id), tConfigTemplate);
                }
                synchronized (vpnServerManager) {
                    if (vpnServerManager.templates == null || vpnServerManager.templates.size() == 0) {
                        Prefs.removeKey("vpn_temps");
                    } else {
                        Prefs.putString("vpn_temps", VpnServerManager.json.toJson(vpnServerManager.templates));
                    }
                }
            }
        }
        this.loader.owner.serverList.refreshSelection();
        return this.serversResp;
    }
}
