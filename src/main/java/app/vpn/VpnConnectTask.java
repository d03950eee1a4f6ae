/*
 * Holds the state and steps for one VPN connection attempt: picking a server, turning it into a
 * connection profile for an IP family, reporting status and stopping the service. The constructor
 * snapshots the device's IP stack and collects sibling servers of the selected one.
 * createConnectObservable then picks a server on an io thread, either through the server list or,
 * in modes above 1, by drawing from those siblings. Each successful build sets preferIpv4 or
 * preferIpv6, so a later mode-2 attempt can try the other family.
 */
package app.vpn;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import com.fenralin.pro.utils.IpStackUtil;
import com.fenralin.pro.utils.MiscUtil;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import helpers.AnalyticsInit;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;
import prefs.Prefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import java9.util.concurrent.CompletableFuture;

public abstract class VpnConnectTask implements VpnManager.StateListener {
    public CompletableFuture<ConnectResult> pending;
    public long createTime = SystemClock.elapsedRealtime();
    /**
     * True when the stored connectTimes count is zero.
     */
    public boolean firstConnect;
    public long startTime = 0;
    /**
     * Values above 1 make a selected profile draw from the sibling candidates, and value 2 also
     * lets prepareConnect apply the preferred IP family.
     */
    public int connectMode = 0;
    /**
     * Set after a connection is built on the other family; neither flag is ever reset, so both can
     * end up true.
     */
    public boolean preferIpv6;
    public boolean preferIpv4;
    // servers that could be selected
    public ArrayList<ServerEntry> candidates = null;
    // auto select server
    public int autoFlag = 0;
    public int protocol;
    public Context context;
    public VpnSelection profile;
    public boolean connecting = false;
    public boolean stopRequested = false;
    public boolean onlyVip;
    public IpVersion ipVersion;

    public VpnConnectTask(Context context, VpnSelection profile, int protocol, boolean onlyVip) {
        this.context = context;
        this.pending = new CompletableFuture<>();

        this.profile = profile;
        autoFlag = (VpnSelection.isNullOrDefault(this.profile) ? 1 : 0);
        this.protocol = protocol;
        this.onlyVip = onlyVip;
        startTime = SystemClock.elapsedRealtime();

        firstConnect = Prefs.getLong("connectTimes", 0L) == 0L;

        // Both families available, or neither, gives USE_ANY; only a single available family is
        // pinned explicitly.
        if (IpStackUtil.hasIpv4() && IpStackUtil.hasIpv6()) {
            ipVersion = IpVersion.USE_ANY;
        } else if (IpStackUtil.hasIpv4()) {
            ipVersion = IpVersion.USE_IPV4;
        } else if (IpStackUtil.hasIpv6()) {
            ipVersion = IpVersion.USE_IPV6;
        } else {
            ipVersion = IpVersion.USE_ANY;
        }

        // other servers of the same group and type as the selected one
        VpnServerManager serverList = VpnManager.getServerList();
        IpVersion version = this.ipVersion;
        String serverId = profile.serverId;
        // Siblings must match the profile's VIP flag, which need not equal the primary entry's own
        // flag.
        boolean vip = profile.isVipServer();
        ArrayList<ServerEntry> subNodes;
        synchronized (serverList) {
            subNodes = new ArrayList<>();
            // A null serverId, or an id not found in the list, leaves the candidate list empty;
            // profile itself must be non-null here.
            if (serverId != null) {
                ServerEntry primary = null;
                for (ServerEntry server : (ArrayList<ServerEntry>) serverList.nodes) {
                    if (server.serverKey.equals(serverId)) {
                        primary = server;
                        break;
                    }
                }
                if (primary != null) {
                    for (ServerEntry server : (ArrayList<ServerEntry>) serverList.nodes) {
                        // Example: if the selected server has nodeId 7, every other entry with the
                        // same VIP flag and nodeId 7 that is usable for the snapshot IP version is
                        // kept.
                        if (vip == server.vip && primary.nodeId == server.nodeId
                                && !server.serverKey.equals(serverId) && server.isProtocolUsable(version)) {
                            subNodes.add(server);
                        }
                    }
                }
            }
        }
        candidates = subNodes;
    }

    /**
     * Logs an event named by type with the profile's endpoint key, the supplied elapsed time and
     * autoFlag.
     */
    public void logEvent(String type, long delta) {
        MiscUtil.logFAEvent(type, "name", VpnSelection.endpointKey(profile),
                "time", delta, "auto", autoFlag);
    }

    public final void sendLogs(boolean isError) {
        VpnSelection selection = VpnManager.getServerList().getSelection();
        String connectedIp = VpnManager.getServerList().getConnectedIp();
        // newest log lines first, up to about 500 characters
        ArrayList<String> lines = new ArrayList<>();
        lines.addAll(de.blinkt.openvpn.core.VpnStatus.logLines);
        StringBuffer buffer = new StringBuffer();
        int index = lines.size();
        // Walks backwards from the last line and stops once the buffer passes 500, so the final
        // line can push it over; with 200-character lines, three lines give 603 characters.
        while (--index >= 0) {
            buffer.append(lines.get(index) + "\n");
            if (buffer.length() > 500) {
                break;
            }
        }
        // Report type 1 carries the log tail and the error flag, while reportState sends type 0
        // with no logs.
        VpnApi.reportServerStatus(this.context, 1, selection,
                connectedIp, this.protocol, isError, buffer.toString());
    }

    public final void reportState() {
        VpnApi.reportServerStatus(this.context, 0, VpnManager.getServerList().getSelection(),
                VpnManager.getServerList().getConnectedIp(), this.protocol, false, null);
    }

    public final Observable<ProfileParcel> prepareConnect() {
        IpVersion ipVersion = this.ipVersion;
        // preferIpv6 is checked first, so when both flags are set, IPv6 wins if the device has it.
        if (connectMode == 2) {
            if (preferIpv6 && IpStackUtil.hasIpv6()) {
                ipVersion = IpVersion.USE_IPV6;
            } else if (preferIpv4 && IpStackUtil.hasIpv4()) {
                ipVersion = IpVersion.USE_IPV4;
            }
        }
        return createConnectObservable(ipVersion);
    }

    public final Observable<ProfileParcel> createConnectObservable(final IpVersion ipVersion) {
        // Nothing runs until subscription, and then it runs on the io scheduler.
        return Observable.create(new ObservableOnSubscribe<ProfileParcel>() {
            @Override
            public void subscribe(ObservableEmitter<ProfileParcel> e) {
                // For an unset profile, the server list chooses a node while its lock is held.
                if (profile.isUnset()) {
                    VpnServerManager serverList = VpnManager.getServerList();
                    ServerEntry selected;
                    synchronized (serverList) {
                        selected = serverList.selectNode(ipVersion, protocol, onlyVip, false);
                    }
                    profile.serverConfig = selected;
                } else {
                    // For a selected profile in mode 0 or 1, the existing serverConfig is kept
                    // unchanged.
                    if (connectMode > 1) {
                        ArrayList<ServerEntry> tmpList = new ArrayList<>();
                        for (ServerEntry server : candidates) {
                            if (server.isProtocolUsable(ipVersion)) {
                                tmpList.add(server);
                            }
                        }

                        // If no usable sibling is left, selection falls back to the server list,
                        // passing true as the last flag because this branch only runs for modes
                        // above 1.
                        if (tmpList.size() == 0) {
                            profile.serverConfig = VpnManager.getServerList().
                                    selectNode(ipVersion, protocol, onlyVip, connectMode > 1);
                        } else {
                            int pickIndex = new Random().nextInt(tmpList.size());
                            if (connectMode != 1) {
                                ServerEntry picked = tmpList.get(pickIndex);
                                // Removing the pick keeps later draws in this task from repeating
                                // it; three siblings allow three distinct random picks before the
                                // fallback.
                                candidates.remove(picked);
                                profile.serverConfig = picked;
                            }
                        }
                    }
                }

                if (profile.serverConfig == null) {
                    e.onError(new VpnException("error_no_server", "load servers error"));
                    return;
                }

                VpnServerManager serverList = VpnManager.getServerList();
                ServerEntry server = profile.serverConfig;
                ProfileParcel conn = null;
                synchronized (serverList) {
                    // the requested address family first, then any usable one
                    if (ipVersion == IpVersion.USE_IPV4 && server.hasIpv4() && IpStackUtil.hasIpv4()) {
                        conn = serverList.createConnection(server, protocol, server.ip, 4);
                    } else if (ipVersion == IpVersion.USE_IPV6 && server.hasIpv6() && IpStackUtil.hasIpv6()) {
                        conn = serverList.createConnection(server, protocol, server.ipV6, 6);
                    } else if (server.hasIpv4() && IpStackUtil.hasIpv4()) {
                        conn = serverList.createConnection(server, protocol, server.ip, 4);
                    } else if (server.hasIpv6() && IpStackUtil.hasIpv6()) {
                        conn = serverList.createConnection(server, protocol, server.ipV6, 6);
                    }
                    // The connection is stored on the server list even when it is null, replacing
                    // any previous one.
                    serverList.connection = conn;
                }
                if (conn == null) {
                    e.onError(new VpnException("no_valid_conn", "cant find valid connection config"));
                    return;
                }
                // A connection over IPv4 makes a later mode-2 attempt prefer IPv6, and an IPv6
                // connection makes it prefer IPv4.
                if (conn.ipFamily == 4) {
                    preferIpv6 = true;
                } else if (conn.ipFamily == 6) {
                    preferIpv4 = true;
                }

                e.onNext(conn);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public final void stopVpn(boolean connecting) {
        // The argument is recorded as stopRequested before the service is asked to stop.
        stopRequested = connecting;
        AnalyticsInit.refresh(context);

        VpnManager manager = VpnManager.getInstance();
        Objects.requireNonNull(manager);
        IOpenVPNServiceInternal vpnService = VpnManager.vpnService;
        // With no service reference there is nothing to stop; a RemoteException from the stop call
        // is logged rather than thrown.
        if (vpnService != null) {
            try {
                vpnService.stopVPN(false);
            } catch (RemoteException e) {
                de.blinkt.openvpn.core.VpnStatus.logException(e);
            }
        }
    }
}
