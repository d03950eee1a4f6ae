/*
 * Singleton that sits between the app and the OpenVPN core. It implements the core's state,
 * byte-count and log listener interfaces, and hands state and byte-count callbacks to
 * connectExecutor. There StateChangeTask updates the status, session fields and counters kept
 * here. Connect, server change, auto-reconnect and disconnect each store a StateListener in
 * pendingConnection and return its prepare() observable with a doFinally action attached. When the
 * server list is unavailable, fetchServers loads it first; the server list and durations are
 * locked separately from the instance.
 */
package app.vpn;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.RemoteException;
import android.os.SystemClock;

import com.tencent.mmkv.MMKV;
import com.fenralin.networklib.message.TVpnNode;
import com.fenralin.networklib.message.TVpnServer;
import com.fenralin.networklib.message.VpnGetServersResp;
import com.fenralin.pro.MainApplication;
import com.fenralin.pro.utils.IpStackUtil;

import app.actions.ConnectFinallyAction;
import prefs.Prefs;
import app.handlers.SettingClickHandler;
import app.handlers.SettingPrivacyHandler;
import app.handlers.TellFriendRunnableListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

public final class VpnManager implements de.blinkt.openvpn.core.VpnStatus.StateListener, de.blinkt.openvpn.core.VpnStatus.ByteCountListener,
        de.blinkt.openvpn.core.VpnStatus.LogListener {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static VpnManager instance;
    /**
     * Set when the service binds and cleared when it disconnects; stopVpn and checkConnection skip
     * the service while it is null.
     */
    public static IOpenVPNServiceInternal vpnService;
    public VpnProfile profile;
    /**
     * Counts transitions into CONNECTED; StateChangeTask increments it and saves it as
     * connectTimes.
     */
    public long connectedSince = 0;
    /**
     * Set at CONNECTED and zeroed once the session is accounted; nonzero means a session is open
     * whose usage and log entry are still due.
     */
    public long lastCheckedMillis = 0;
    /**
     * Time in milliseconds when each VpnState was last entered from a different state.
     */
    public HashMap<VpnState, Long> stateTimestamps = new HashMap<>();
    public boolean serviceBound = false;
    public Context context;
    /**
     * Both start disconnected, so the first report is compared against a disconnected status.
     */
    public VpnStatus previousState = VpnStatus.disconnected();
    public VpnStatus currentState = VpnStatus.disconnected();

    public VpnServerManager serverList = new VpnServerManager();
    public CallbackRegistry timer = new CallbackRegistry();

    /**
     * The flow now running; StateChangeTask passes it each new status, and AUTH_FAILED retries
     * happen only while it is null. Each connect, change or disconnect call replaces it.
     */
    public StateListener pendingConnection = null;

    /**
     * One thread handles state and byte-count tasks, so state updates run in the order reported.
     */
    public static ExecutorService connectExecutor = Executors.newSingleThreadExecutor();
    /**
     * Runs measureLatency pings one at a time, away from the thread that applies state changes.
     */
    public static ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * AUTH_FAILED retries used in the current window, capped at 6 by StateChangeTask.
     */
    public int retryCount = 0;
    /**
     * Measured on the elapsed-realtime clock, so wall-clock changes do not move the one-hour
     * window.
     */
    public long retryWindowStart = SystemClock.elapsedRealtime();

    public VpnServiceConnection serviceConnection = new VpnServiceConnection();
    public static Gson gson = new Gson();

    /**
     * Ping results of the current session, added by measureLatency and cleared on CONNECTED and
     * when a session's log entry is written; every access locks this list.
     */
    public ArrayList<Long> durations = new ArrayList<>();

    static {
        okhttp3.MediaType.parse("application/json; charset=utf-8");
    }

    /**
     * Copies the list into a new ArraySet, so duplicates collapse: [a, b, a] gives {a, b}.
     */
    public static Set copyToSet(VpnManager manager, List list) {
        androidx.collection.ArraySet set = new androidx.collection.ArraySet<>(0);
        set.addAll(list);
        return set;
    }

    public static void saveStringSet(VpnManager manager, String key, Set values) {
        // When the preference store is unavailable, the write is skipped without error.
        MMKV mmkv = Preferences.getDefaultSharedPreferences(manager.context);
        if (mmkv != null) {
            mmkv.putStringSet(key, values);
        }
    }

    public static void removeKey(VpnManager manager, String key) {
        MMKV mmkv = Preferences.getDefaultSharedPreferences(manager.context);
        if (mmkv != null) {
            mmkv.remove(key);
        }
    }

    public static VpnManager getInstance() {

        if (instance == null) {

            instance = new VpnManager();

        }
        return instance;
    }

    public static VpnServerManager getServerList() {
        return getInstance().serverList;
    }

    @Override
    public final void updateByteCount(final long in, final long out, final long totalIn, final long totalOut) {
        // EventPostRunnable takes the outgoing count first. The cumulative counts are not passed on.
        connectExecutor.execute(new EventPostRunnable(out, in));
    }

    @Override
    public final void updateState(final String state, final String message, final int resId, final ConnectionStatus level, Intent intent) {
        // The core's callback returns at once; StateChangeTask runs later on connectExecutor and
        // waits there for this manager's lock.
        connectExecutor.execute(new StateChangeTask(this, state, message, resId, level, intent));
    }

    @Override
    public final void newLog() {
    }

    @Override
    public final void setConnectedVPN() {
    }

    public final void stopServiceWhenIdle(final Context context) {

        // On a thread with a Looper, cleanup waits until that thread's message queue goes idle.
        // Otherwise it runs on the current activity's UI thread, or on connectExecutor when no
        // activity is shown.
        if (Looper.myLooper() != null) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    connectExecutor.execute(new ServiceCleanupTask(VpnManager.this, context));
                    // Returning false removes the idle handler, so cleanup is queued only once per
                    // call.
                    return false;
                }
            });
        } else {
            Activity activity = MainApplication.getAppOpenManager().currentActivity;
            if (activity == null) {
                connectExecutor.execute(new ServiceCleanupTask(this, context));
            } else {
                activity.runOnUiThread(new ServiceCleanupUiTask(this, context));
            }
        }
    }

    public synchronized Observable<Boolean> connectToServer(final VpnSelection server, final int protocol, final boolean onlyVip) {

        // With no usable server list, servers are fetched first; a response with nonzero isChinaIP
        // fails the result with err_china_ip and no session is created.
        if (serverList.isUnavailable()) {

            return fetchServers(context).flatMap(new Function<VpnGetServersResp, Observable<Boolean>>() {

                @Override
                public Observable<Boolean> apply(VpnGetServersResp resp) {
                    if (resp.isChinaIP != 0) {
                        return Observable.error(new VpnException("err_china_ip", "it is china ip"));
                    }
                    // This callback runs outside this method's lock, so it takes the lock itself.
                    synchronized (VpnManager.this) {
                        pendingConnection = new VpnConnectSession(context, server, protocol, onlyVip);
                        return pendingConnection.prepare().doFinally(new SettingPrivacyHandler(VpnManager.this, 3));
                    }
                }
            });
        }
        // The session is created while this method's lock is held, so it replaces any earlier
        // pendingConnection before prepare() runs.
        pendingConnection = new VpnConnectSession(context, server, protocol, onlyVip);
        Observable<Boolean> prepared = pendingConnection.prepare();
        ConnectFinallyAction finallyAction = new ConnectFinallyAction(this);
        // doFinally runs the action after completion, error or disposal of the returned
        // observable.
        return prepared.doFinally(finallyAction);
    }

    /**
     * Moves a running connection to another server: the tunnel is replaced, and the result is
     * true once the new server is connected (false when nothing was running).
     */
    public synchronized Observable<Boolean> changeServer(final VpnSelection server, final boolean vip) {
        pendingConnection = new ChangeServerTask(context, server, vip);
        return pendingConnection.prepare().doFinally(new ConnectFinallyAction(this));
    }

    public synchronized Observable<Boolean> disconnectFromServer(Context context) {

        pendingConnection = new VpnDisconnector(context);
        Observable<Boolean> future = pendingConnection.prepare();
        // When the disconnect flow ends in any way, clearPending sets pendingConnection back to
        // null.
        Action clearAction = this::clearPending;
        return future.doFinally(clearAction);
    }

    /**
     * Integer mean of the samples: 40, 50 and 65 give 155 / 3 = 51. An empty list returns 0, so it
     * never divides by zero.
     */
    public long getAverageLatency() {
        long total = 0;
        synchronized (durations) {
            for (Long duration : durations) {
                total += duration;
            }
            if (durations.isEmpty()) {
                return 0;
            }
            return total / durations.size();
        }
    }

    /**
     * Each subscription pings the selected server once on singleExecutor and emits one value on
     * the main thread: the latency, or -1 when the ping fails. It errors with "no current
     * connection" unless three things hold: the core reports a connected level, a server is
     * selected, and this manager's state is CONNECTED. Successful results are added to durations
     * for getAverageLatency.
     */
    public Flowable<Long> measureLatency() {
        FlowableOnSubscribe<Long> source = new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) {
                if (emitter.isCancelled()) {
                    return;
                }
                VpnSelection profile = VpnManager.this.serverList.getSelection();
                if (!VpnManager.this.isConnected() || profile == null || currentState.state != VpnState.CONNECTED) {
                    emitter.onError(new Exception("no current connection"));
                } else {
                    long latency = -1;
                    IpStackUtil.PingResult result = IpStackUtil.ping(profile.serverConfig);
                    if (result.success) {
                        synchronized (VpnManager.this.durations) {
                            VpnManager.this.durations.add(result.latency);
                        }
                        latency = result.latency;
                    }
                    emitter.onNext(latency);
                }
            }
        };
        BackpressureStrategy strategy = BackpressureStrategy.BUFFER;
        int capacity = Flowable.bufferSize();
        Objects.requireNonNull(strategy, "mode is null");
        Flowable<Long> created = Flowable.create(source, strategy);
        Scheduler scheduler = Schedulers.computation();
        Scheduler executor = Schedulers.from(singleExecutor);
        // Because the subscription runs on the single-thread executor, overlapping measurements
        // queue instead of pinging at once.
        Flowable<Long> subscribed = created.subscribeOn(
                executor,
                false
        );
        Scheduler mainThread = AndroidSchedulers.mainThread();
        int bufferSize = Flowable.bufferSize();
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // With delayError false, an error reaches the main thread ahead of any values still
        // buffered.
        return subscribed.observeOn(
                mainThread,
                false,
                bufferSize
        );
    }

    public synchronized VpnStatus getCurrentState() {
        return currentState;
    }

    public Observable<String> getPassword() {
        return serverList.password.tryGetPassword(context);
    }

    /**
     * Every level other than AUTH_FAILED and NOTCONNECTED counts, including LEVEL_START and the
     * connecting levels; an exception while reading the level gives false.
     */
    public boolean isConnected() {
        try {
            return de.blinkt.openvpn.core.VpnStatus.lastLevel != ConnectionStatus.LEVEL_AUTH_FAILED
                    && de.blinkt.openvpn.core.VpnStatus.lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Parses the config text into an OpenVPN profile and names it after the country in the default
     * locale, so code "DE" gives "Germany" in English. It then registers the profile with
     * ProfileManager and saves the list. The result is also kept in the profile field; on an I/O
     * or parse error both are null.
     */
    public VpnProfile importConfig(ProfileParcel parcel) {
        // getBytes uses the platform default charset, which the reader below also decodes with.
        byte[] bytes = parcel.config.getBytes();
        ConfigParser loader = new ConfigParser();
        InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(bytes));

        try {
            loader.parseConfig(reader);
            profile = loader.convertProfile();
            profile.name = new Locale("", parcel.countryCode).getDisplayCountry();
            profile.notificationName = profile.name;
            ProfileManager.getInstance(context).addProfile(context, profile);
            ProfileManager profileManager = ProfileManager.getInstance(context);
            profileManager.profiles.put(profile.uuid.toString(), profile);
            ProfileManager.getInstance(context).saveProfileList(context);
        } catch (IOException | ConfigParser.ConfigParseError e) {
            profile = null;
        }
        return profile;
    }

    /**
     * Loads the server list on the io scheduler. ServersFetcher gets up to 3 attempts (2 retries),
     * and the 30-second timeout covers all of them, failing with "request timeout" if no response
     * arrives. The response then replaces the stored list and may start config and template
     * downloads; any error in the chain sets serverList.locked.
     */
    public final Observable<VpnGetServersResp> fetchServers(final Context context) {

        ServersFetcher fetcher = new ServersFetcher(context);
        Observable retried = Observable.create(fetcher).retry(2L);
        Scheduler io = Schedulers.io();
        Observable subscribed = retried.subscribeOn(io);
        TimeUnit unit = TimeUnit.SECONDS;
        Observable loaded = subscribed.timeout(30L, unit, Observable.error(new Exception("request timeout"))).subscribeOn(io).observeOn(io).flatMap(
                new ServerLoader(VpnManager.this) {
                    @Override
                    public final Observable<VpnGetServersResp> apply(VpnGetServersResp resp) {
                        VpnServerManager serverList = VpnManager.this.serverList;
                        synchronized (serverList) {
                            // A list that a later fetch rebuilds is usable again.
                            serverList.locked = false;
                            int isChinaIP = resp.isChinaIP;
                            serverList.upgradeMode = resp.upgradeMode;
                            serverList.upgradePackage = resp.upgradePackage;
                            // Password and upgrade details are saved before the server list is
                            // rebuilt.
                            serverList.password.setPassword(resp.password, resp.passwordExpired);
                            serverList.saveUpgradeInfo();
                            serverList.savePassword();
                            // The list is rebuilt entirely from this response, not merged.
                            serverList.nodes.clear();
                            serverList.serverGroups.clear();
                            boolean hasIpv4 = IpStackUtil.hasIpv4();
                            boolean hasIpv6 = IpStackUtil.hasIpv6();
                            // Only keep servers reachable over an IP stack this device has.
                            for (TVpnNode node : resp.nodes) {
                                ServerGroup group = new ServerGroup();
                                group.node = node;
                                for (TVpnServer server : node.servers) {
                                    ServerEntry entry = ServerEntry.create(node, server);
                                    // Example: on an IPv4-only device, a node with one IPv4 and
                                    // one IPv6 server yields a group holding just the IPv4 entry.
                                    if (entry.isIpv4() && hasIpv4 || entry.isIpv6() && hasIpv6) {
                                        serverList.nodes.add(entry);
                                        group.configs.add(entry);
                                    }
                                }
                                // A node is kept as a group even when none of its servers passes
                                // the filter.
                                serverList.serverGroups.add(group);
                            }
                            serverList.autoStampDays = resp.autoRememberDays;
                        }

                        int connectionConfigVersion = resp.connectionConfigVersion;
                        boolean fetchConfig;
                        synchronized (VpnManager.this.serverList) {
                            // A stored version of 3 with server version 4 starts a config
                            // download; -1 never does. The download runs on its own and neither
                            // delays nor fails the returned observable.
                            fetchConfig = connectionConfigVersion >= 0
                                    && Prefs.getConnectionConfigVersion() < connectionConfigVersion;
                        }
                        if (fetchConfig) {
                            Observable.create(new ConnectionConfigFetcher(VpnManager.this.context)).retry(2L).subscribeOn(Schedulers.io()).subscribe(new ConnectionConfigObserver(VpnManager.this));
                        }

                        HashMap<Integer, String> templatesMD5 = resp.templatesMD5;
                        List<String> checksums;
                        synchronized (VpnManager.this.serverList) {
                            checksums = new ArrayList<>();
                            // A template is requested when its key is missing locally or its md5
                            // differs, and the md5 value, not the key, goes into checksums. Server
                            // {1: a, 2: b} with local 1 at a requests [b].
                            for (Integer key : templatesMD5.keySet()) {
                                if (VpnManager.this.serverList.templates.containsKey(key)
                                        && VpnManager.this.serverList.templates.get(key).md5.equals(templatesMD5.get(key))) {
                                    continue;
                                }
                                checksums.add(templatesMD5.get(key));
                            }
                        }

                        // With every template current, the selection is refreshed now and the
                        // response passes straight through.
                        if (checksums.size() == 0) {
                            VpnManager.this.serverList.refreshSelection();
                            return Observable.just(resp);
                        }

                        // The template download gets up to 3 attempts.
                        Observable fetched = Observable.create(
                                new TemplatesFetcher(
                                        context,
                                        checksums
                                )
                        ).retry(2L);
                        Scheduler io = Schedulers.io();
                        Observable observed = fetched.subscribeOn(io).subscribeOn(io).observeOn(io);
                        // A failed template fetch still hands on the server list.
                        return observed.map(
                                                new ConfigTemplateMapper(
                                                        this,
                                                        resp
                                                )
                                        ).doOnError(
                                        new ErrorConsumer(
                                                this
                                        )
                                ).onErrorReturnItem(
                                        resp
                                );
                    }
                });
        // Any failure from the fetch, the timeout or the processing marks the list locked; the
        // next successful load unlocks it.
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                synchronized (VpnManager.this.serverList) {
                    VpnManager.this.serverList.locked = true;
                }
            }
        };
        return loaded.doOnError(onError);
    }

    /**
     * The step of fetchServers that stores a fetched server list in its owner's list.
     */
    public abstract static class ServerLoader implements Function<VpnGetServersResp, Observable<VpnGetServersResp>> {
        public final VpnManager owner;

        public ServerLoader(VpnManager owner) {
            this.owner = owner;
        }
    }

    /**
     * Reconnects to the saved selection or, when none is saved, to a placeholder with serverId
     * "-", no server config, protocol 1 and not VIP. The protocol and VIP flag are read before any
     * fetch, so a fetched list does not change them.
     */
    public synchronized Observable<Boolean> connectAuto() {

        VpnSelection profile = serverList.getSelection();
        if (profile == null) {
            profile = new VpnSelection();
            profile.serverId = "-";
            profile.serverConfig = null;
            profile.protocol = 1;
            profile.vip = false;
        }
        final VpnSelection chosen = profile;
        final int protocol = profile.protocol;
        final boolean isVip = profile.isVipServer();

        // Same fetch-first path and err_china_ip check as connectToServer.
        if (serverList.isUnavailable()) {

            return fetchServers(context).flatMap(new Function<VpnGetServersResp, Observable<Boolean>>() {

                @Override
                public Observable<Boolean> apply(VpnGetServersResp resp) {
                    if (resp.isChinaIP != 0) {
                        return Observable.error(new VpnException("err_china_ip", "it is china ip"));
                    }
                    pendingConnection = new ReconnectTask(context, chosen, protocol, isVip);
                    Observable<Boolean> userFuture = pendingConnection.prepare()
                            .doFinally(new SettingClickHandler(VpnManager.this, 2));
                    return userFuture;
                }
            });
        }
        pendingConnection = new ReconnectTask(context, chosen, protocol, isVip);
        Observable<Boolean> userFuture = pendingConnection.prepare()
                .doFinally(new TellFriendRunnableListener(this));
        return userFuture;
    }

    /**
     * Tears down the tunnel in order. It marks the connected profile disconnected, asks the bound
     * service to stop, and reports NOPROCESS at LEVEL_START through updateState, so
     * StateChangeTask handles it like a core report. It then unbinds if bound and schedules
     * service cleanup. Remote and unbind errors are ignored, and serviceBound ends false either
     * way.
     */
    public void stopVpn() {
        ProfileManager.setConnectedVpnProfileDisconnected(context);
        IOpenVPNServiceInternal service = vpnService;
        if (service != null) {
            try {
                service.stopVPN(false);
            } catch (RemoteException ignored) {
            }
        }
        updateState("NOPROCESS", "not active", -1, ConnectionStatus.LEVEL_START, null);

        if (serviceBound) {
            try {
                context.unbindService(serviceConnection);
            } catch (Throwable ignored) {
            }
            serviceBound = false;
        }
        stopServiceWhenIdle(context);
    }

    /**
     * Synchronized so it does not interleave with the methods that assign pendingConnection.
     */
    public synchronized void clearPending() {
        pendingConnection = null;
    }

    /**
     * Reconnects to the saved selection; the outcome comes back through the state events. The
     * stand-in engine needs no VPN permission, so none is asked for.
     */
    public void connectWithPermission(Context context, boolean fromUser) {
        // The empty error consumer swallows failures, so RxJava does not raise them as unhandled
        // errors.
        connectAuto().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    /**
     * Disconnects; the outcome comes back through the state events.
     */
    public void disconnect() {
        disconnectFromServer(context).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    /**
     * Calls the service's stopVPN(false) and runs the full stopVpn teardown when it returns false;
     * with no service nothing happens, and any exception is ignored.
     */
    public void checkConnection() {
        try {
            IOpenVPNServiceInternal service = vpnService;
            if (service != null) {
                boolean active = service.stopVPN(false);
                if (!active) {
                    stopVpn();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Contract for pendingConnection: prepare() starts the flow and gives its result. While the
     * listener is pending, onStateChanged receives each new status on the state thread under the
     * manager lock.
     */
    public interface StateListener {
        void onStateChanged(VpnStatus state);

        Observable<Boolean> prepare();
    }

    public static final class VpnServiceConnection implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName component, IBinder binder) {
            // The binder is wrapped through the AIDL stub and stored statically, where stopVpn and
            // checkConnection read it.
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(binder);
        }

        @Override
        public final void onServiceDisconnected(ComponentName component) {
            vpnService = null;
        }
    }
}
