/*
 * Process entry point. onCreate starts analytics, preferences, the ads SDK, install-referrer
 * reporting and the VPN manager with its listeners and timed callbacks, and then builds the
 * AppOpenManager. instance and appOpenManager are static so that other code can reach them. Every
 * static ad helper ends in suppressAdsFor or setAdsEnabled, which write the disabledUntil deadline
 * that AppOpenManager.onStart checks.
 */
package com.fenralin.pro;

import android.content.Context;
import android.os.SystemClock;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.gms.ads.MobileAds;
import com.tencent.mmkv.MMKV;
import com.fenralin.lib.NativeApi;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import de.blinkt.openvpn.core.VpnStatus;

import defaults.DefaultHandler;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import io.reactivex.plugins.RxJavaPlugins;

import launch.LaunchConfig;

import prefs.Prefs;

import startup.ActivityTracker;
import startup.AdInitListener;
import startup.AppContextHolder;
import startup.AttributionListener;
import startup.InstallReferrerListener;

import app.vpn.QuotaCheckCallback;
import app.vpn.ConnectedAdCallback;
import app.vpn.ContextHelper;
import app.vpn.PeriodicTicker;
import app.vpn.RewardManager;
import app.vpn.VpnManager;
import app.vpn.CallbackRegistry;

public class MainApplication extends MultiDexApplication {

    public static AppOpenManager appOpenManager;
    public static MainApplication instance;

    /**
     * Opens a window on the elapsedRealtime clock: at now 50,000 with millis 30,000, disabledUntil
     * becomes 80,000, so onStart stays silent up to and including 80,000. Does nothing before the
     * application exists.
     */
    public static void suppressAdsFor(long millis) {
        AppOpenManager manager = getAppOpenManager();
        if (manager == null) return;
        manager.disabledUntil = SystemClock.elapsedRealtime() + millis;
    }

    public static void setAdsEnabled(boolean enabled) {
        AppOpenManager manager = getAppOpenManager();
        if (manager == null) return;
        // true clears the window with -1; false sets a deadline the fixed offset past now.
        manager.disabledUntil = enabled ? -1 : SystemClock.elapsedRealtime() + 1471228928L;
    }

    public static AppOpenManager getAppOpenManager() {
        // Returns null only before onCreate has set instance; after that a manager is built on
        // first use.
        if (appOpenManager == null && instance == null) {
            return null;
        }
        if (appOpenManager == null) appOpenManager = new AppOpenManager(instance);
        return appOpenManager;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed after super so that the base context exists when the extra dex files are
        // loaded.
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first so that getAppOpenManager and the static ad helpers work from here on.
        instance = this;
        RxJavaPlugins.setErrorHandler(DefaultHandler.INSTANCE);
        String appToken = "ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, appToken, environment, true);
        config.setLogLevel(LogLevel.SUPRESS);
        config.setSendInBackground(true);
        config.setOnAttributionChangedListener(new AttributionListener());
        Adjust.onCreate(config);

        registerActivityLifecycleCallbacks(new ActivityTracker());
        // The steps below read their context from AppContextHolder, so this assignment must come
        // before them.
        AppContextHolder.context = this;

        Prefs.init(this);
        Context context = ContextHelper.getInstance().context = AppContextHolder.context;
        MMKV mmkv;
        // lazily initializes the MMKV instance
        synchronized (Prefs.class) {
            // Prefs.init is retried with Prefs.appContext under the class lock when mmkv is still
            // null after the first call.
            if (Prefs.mmkv == null) {
                Prefs.init(Prefs.appContext);
            }
            mmkv = Prefs.mmkv;
        }
        MiscUtil.init(context, mmkv);
        NativeApi.init(AppContextHolder.context, 23051701);
        AdInitListener listener = new AdInitListener();
        MobileAds.initialize(AppContextHolder.context, listener);
        try {
            // The flag is stored before connecting, so the referrer is requested once per install
            // even if the connection fails; any Throwable is swallowed so startup goes on.
            if (!Prefs.getBoolean("sendInstallerEvent", false)) {
                Prefs.putBoolean("sendInstallerEvent", true);
                MiscUtil.logFAEvent("try_installer_event");
                InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(AppContextHolder.context).build();
                referrerClient.startConnection(new InstallReferrerListener(referrerClient));
            }
        } catch (Throwable ignored) {
        }

        LaunchConfig.mainActivityClass = MainActivity.class;

        VpnManager vpnManager = VpnManager.getInstance();
        vpnManager.context = AppContextHolder.context;
        // connectedSince resumes from the saved "connectTimes" value, or 0 when none was saved.
        vpnManager.connectedSince = Prefs.getLong("connectTimes", 0L);

        // The VPN manager receives byte counts, state changes and log lines from VpnStatus.
        VpnStatus.addByteCountListener(vpnManager);
        VpnStatus.addStateListener(vpnManager);
        synchronized (VpnStatus.class) {
            // Added under the VpnStatus class lock.
            VpnStatus.logListeners.add(vpnManager);
        }

        CallbackRegistry timer = vpnManager.timer;
        timer.executor.execute(new PeriodicTicker(timer));
        RewardManager.getInstance();
        vpnManager.timer.register(60, new QuotaCheckCallback(vpnManager));
        vpnManager.timer.register(30, new ConnectedAdCallback(vpnManager));

        // Built last, after MiscUtil.init and MobileAds.initialize, because its loadAd consults
        // MiscUtil.isNoAD; this replaces any manager that getAppOpenManager made earlier.
        appOpenManager = new AppOpenManager(this);
    }

    // The ad-suppression state under the names its callers use.
    public static void pauseFor(long millis) {
        // pauseFor and setDelay both open a window of millis starting now.
        suppressAdsFor(millis);
    }

    public static void setDelay(long millis) {
        suppressAdsFor(millis);
    }

    public static void setAdSuppressed(boolean suppressed) {
        // The boolean setters invert their argument: true holds ads off, and false clears the
        // window.
        setAdsEnabled(!suppressed);
    }

    public static void setNoAD(boolean noAd) {
        setAdsEnabled(!noAd);
    }

    public static void setAppOpenSuspended(boolean suspended) {
        setAdsEnabled(!suspended);
    }
}
