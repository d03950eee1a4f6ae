/*
 * Robolectric tests that drive VpnManager's connect, server-change and disconnect flows against
 * the in-process API server, recording every published state through an EventBus subscriber. Each
 * test starts from a bound engine service, a fetched server list, no tunnel and a fresh recorder,
 * and tearDown stops any tunnel again. Two clocks matter. The main looper's clock is moved by
 * shadow idling and ShadowSystemClock. RxJava's computation scheduler is routed by setUp to a
 * per-test pool, and some tests replace it with a TestScheduler advanced by hand.
 */
package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.fenralin.pro.activity.ConnectFailedActivity;
import com.fenralin.pro.activity.ConnectResultActivity;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.fragments.ServersFragment;
import com.fenralin.pro.widget.NewConnectButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import app.events.StateChangedEvent;
import app.vpn.IdleInitRunnable;
import prefs.Prefs;
import app.vpn.RewardManager;
import app.vpn.VpnManager;
import app.vpn.VpnSelection;
import app.vpn.VpnState;
import de.blinkt.openvpn.core.OpenVPNService;
import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import localapi.ApiServer;

/**
 * Connect and disconnect through VpnManager against the local API server's endpoints, the
 * session's retry and timeout branches, and the result and failure screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    /**
     * Records each event's state in arrival order; the copy-on-write list lets the test thread
     * read while posting threads append.
     */
    public static class States {
        final List<VpnState> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(StateChangedEvent event) {
            seen.add(event.status.state);
        }
    }

    final States states = new States();
    // each test's timers run on its own threads, which end with it: an earlier session's 25 s
    // connect check does not stop a later test's tunnel
    final java.util.concurrent.ScheduledExecutorService timers = java.util.concurrent.Executors.newScheduledThreadPool(2);
    Application app;
    VpnManager manager;

    /**
     * The server lives for the whole class, so state held on it, such as its reports list, carries
     * across tests.
     */
    @BeforeClass
    public static void startApi() throws Exception {
        ApiServer.start(0);
    }

    /** Lets the main looper (its clock and its idle handlers) run until done or 20 s of real time. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Returns silently once the 20 s run out, so every caller checks its condition again
        // afterwards.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // a message, as a live UI thread has them; idle handlers run once the queue drains
            new Handler(Looper.getMainLooper()).post(() -> { });
            // Each pass moves the looper clock 50 ms and sleeps 10 ms of real time, so one call
            // can move the looper clock by at most about 100 s (2000 passes).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Waits in real time while the main looper and its clock stand still. */
    static void waitStill(BooleanSupplier done) throws InterruptedException {
        // Nothing is idled here, so only background threads progress; it is used after swapping in
        // a TestScheduler so that neither clock moves while waiting.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Every Schedulers.computation() user, including timers and timeouts that default to it,
        // now runs on this test's pool.
        RxJavaPlugins.setComputationSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.from(timers));
        app = RuntimeEnvironment.getApplication();
        // A shared singleton, which is why setUp and tearDown both stop any tunnel it holds.
        manager = VpnManager.getInstance();
        Prefs.putBoolean("is_first_enter", false);
        // What the system does when the app binds the engine service: hand it the service's binder.
        IBinder binder = Robolectric.setupService(OpenVPNService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class), binder);
        // Runs the idle-time init directly instead of waiting for the looper to go idle, then
        // waits until the bind has set vpnService.
        new IdleInitRunnable(manager, app).run();
        runUntil(() -> VpnManager.vpnService != null);
        assertNotNull(VpnManager.vpnService);

        // Tests pick servers by key from VpnManager's list, so this fetch has to finish without
        // error first.
        TestObserver<?> fetch = manager.fetchServers(app).test();
        runUntil(() -> fetch.valueCount() > 0 || fetch.errorCount() > 0);
        fetch.assertNoErrors();
        stopThroughTheApp();
        RewardManager.instance = null;
        // Registered last, so the states from setUp's own stop are not recorded and any
        // DISCONNECTED in seen comes from the test itself.
        EventBus.getDefault().register(states);
    }

    @After
    public void tearDown() throws Exception {
        // EventBus.getDefault is process-wide, so the old recorder must leave before the next test
        // registers its own.
        EventBus.getDefault().unregister(states);
        // Restores the default schedulers, undoing both setUp's pool and any TestScheduler a test
        // installed.
        RxJavaPlugins.reset();
        stopThroughTheApp();
        // shutdownNow interrupts whatever is still running on this test's pool.
        timers.shutdownNow();
    }

    /** Ends a tunnel an earlier test left (or started from a screen) through the app, so no session retries. */
    private void stopThroughTheApp() throws InterruptedException {
        TestObserver<?> stop = manager.disconnectFromServer(app).test();
        // Waits until both the manager's state and the service are down, for up to 20 s.
        runUntil(() -> manager.getCurrentState().state == VpnState.DISCONNECTED && !OpenVPNService.isRunning());
        // with no tunnel up no state answers the stop: dropping it now forgets it before the test
        // connects, instead of when its wait times out
        stop.dispose();
    }

    /**
     * Builds a protocol-1 selection from the fetched entry and copies its vip flag; an unknown key
     * fails the assertion with the key as its message.
     */
    private VpnSelection selection(String serverKey) {
        VpnSelection selection = new VpnSelection();
        selection.serverConfig = VpnManager.getServerList().findNodeByKey(serverKey);
        assertNotNull(serverKey, selection.serverConfig);
        selection.serverId = serverKey;
        selection.protocol = 1;
        selection.vip = selection.serverConfig.vip;
        return selection;
    }

    @Test
    public void theTunnelStopsWhenTheUsageTimeRunsOut() throws Exception {
        RewardManager rewards = RewardManager.getInstance();
        // only this grant counts: drop the ones earlier screens stored
        rewards.loadAndPrune();
        rewards.entries.clear();
        rewards.usingTime = 0;
        // With 1500 as the only grant, the connect still succeeds and the tunnel later falls to
        // DISCONNECTED with no stop call.
        rewards.addEntry(RewardManager.RewardType.GIFT, 1500);
        TestObserver<Boolean> connect = manager.connectToServer(selection("1-101"), 1, false).test();
        runUntil(() -> connect.valueCount() > 0 || connect.errorCount() > 0);
        connect.assertValue(true);
        // The test passes only if the limit ends the tunnel within runUntil's 20 s of looper
        // stepping.
        runUntil(() -> manager.getCurrentState().state == VpnState.DISCONNECTED);
        assertEquals(VpnState.DISCONNECTED, manager.getCurrentState().state);
    }

    @Test
    public void changeServerWhileConnectedMovesTheTunnel() throws Exception {
        TestObserver<Boolean> connect = manager.connectToServer(selection("1-101"), 1, false).test();
        runUntil(() -> connect.valueCount() > 0 || connect.errorCount() > 0);
        connect.assertValue(true);
        // the finished attempt is forgotten before the change begins, as a later tap would find it
        runUntil(() -> connect.isTerminated() && manager.pendingConnection == null);

        // Moving from 1-101 to 3-301 while connected has to end CONNECTED on the new key.
        TestObserver<Boolean> change = manager.changeServer(selection("3-301"), false).test();
        runUntil(() -> change.valueCount() > 0 || change.errorCount() > 0);
        change.assertValue(true);
        assertEquals(VpnState.CONNECTED, manager.getCurrentState().state);
        assertEquals("3-301", VpnManager.getServerList().getSelection().serverConfig.serverKey);
        // seen holds only this test's states, so a DISCONNECTED here shows the old tunnel went
        // down during the change.
        assertTrue(states.seen.contains(VpnState.DISCONNECTED));
    }

    @Test
    public void deadServerIsLeftAfterTheConnectCheckForAnotherOfItsCountry() throws Exception {
        TestScheduler time = new TestScheduler();
        // With a TestScheduler, the 25 s connect check fires only when this test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        manager.connectToServer(selection("5-501"), 1, false).test();
        // waitStill keeps the looper clock still, so the attempt's age on the app clock stays near
        // zero until advanced.
        waitStill(() -> manager.getCurrentState().state == VpnState.ERROR);
        assertEquals(VpnState.ERROR, manager.getCurrentState().state);
        // 25 s later the connect check finds the attempt still failing and stops it; the session
        // then tries another server of the same country.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(26));
        // Both clocks move 26 s: the timer reaches its 25 s check, and the attempt is 26 s old by
        // SystemClock, over 25, so the check stops it.
        time.advanceTimeBy(26, TimeUnit.SECONDS);
        // the new pick can be stored before the stop's state event arrives
        runUntil(() -> !"5-501".equals(VpnManager.getServerList().getSelection().serverConfig.serverKey)
                && states.seen.contains(VpnState.DISCONNECTED));
        String retried = VpnManager.getServerList().getSelection().serverConfig.serverKey;
        assertTrue(retried, retried.equals("5-502") || retried.equals("5-503"));
        assertTrue(states.seen.contains(VpnState.DISCONNECTED));
    }

    @Test
    public void attemptThatNeverConnectsTimesOut() throws Exception {
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        TestObserver<Boolean> connect = manager.connectToServer(selection("5-501"), 1, false).test();
        waitStill(() -> manager.getCurrentState().state == VpnState.ERROR);
        // the attempt is a second old on the app's clock when the 25 s check comes (as when a
        // retry restarted it), so the check leaves it to its session, whose 75 s limit ends it
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // 26 s of timers against 1 s of app clock: the check fires but finds a one-second-old
        // attempt and leaves it alone.
        time.advanceTimeBy(26, TimeUnit.SECONDS);
        // Half a second of real time with the looper still gives any stop from that check time to
        // show in the two asserts below.
        Thread.sleep(500);
        assertTrue(OpenVPNService.isRunning());
        assertEquals("5-501", VpnManager.getServerList().getSelection().serverConfig.serverKey);
        // 26 + 50 = 76 s on the Rx clock, past the session's 75 s limit, so the connect fails with
        // TimeoutException.
        time.advanceTimeBy(50, TimeUnit.SECONDS);
        runUntil(() -> connect.errorCount() > 0);
        connect.assertError(TimeoutException.class);
        runUntil(() -> manager.getCurrentState().state == VpnState.DISCONNECTED);
        assertEquals(VpnState.DISCONNECTED, manager.getCurrentState().state);
        assertFalse(OpenVPNService.isRunning());
    }

    @Test
    public void connectButtonConnectsAndDisconnectsWithTheResultScreens() throws Exception {
        // The reports list only grows across the class, so the report check below compares against
        // this count.
        int reportsBefore = ApiServer.reports.size();
        // a new user has no saved server: the main screen offers the auto row
        VpnManager.getServerList().setSelection(null);
        Prefs.remove("auto_stamp");
        MainActivity main = StartTest.mainScreenAfterSplash();
        assertEquals(main.getString(R.string.main_auto_server), ((TextView) main.findViewById(R.id.wy)).getText().toString());
        main.findViewById(R.id.ez).performClick();
        // The first screen started after the tap is the result screen, opened once the tunnel is
        // up.
        runUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(VpnState.CONNECTED, manager.getCurrentState().state);
        // Checks that the first CONNECTING comes before the first CONNECTED among this test's
        // recorded states.
        assertTrue(states.seen.indexOf(VpnState.CONNECTING) < states.seen.indexOf(VpnState.CONNECTED));
        assertEquals(VpnState.CONNECTED, ((NewConnectButton) main.findViewById(R.id.ez)).getState());
        Intent connected = shadowOf(main).getNextStartedActivity();
        // A result of 0 marks the connected screen; the disconnect below gives 1.
        assertEquals(0, connected.getIntExtra("result", -1));
        // a free server was drawn by priority and handed on; the result screen names the auto pick
        app.vpn.ServerEntry picked = VpnManager.getServerList().findNodeByKey(connected.getStringExtra("realServerId"));
        assertTrue(!picked.vip && picked.priority > 0);
        org.robolectric.android.controller.ActivityController<ConnectResultActivity> result =
                Robolectric.buildActivity(ConnectResultActivity.class, connected).setup();
        assertEquals(main.getString(R.string.ak), ((TextView) result.get().flConnectResult.findViewById(R.id.um)).getText().toString());
        result.destroy();
        // latency samples every 5 s while connected (a loopback ping rounds to 0 ms, which the
        // screen leaves out of its average)
        int samples = manager.durations.size();
        runUntil(() -> manager.durations.size() > samples);
        assertTrue(manager.durations.size() > samples);
        // the usage-time panel counts down from the daily gift hour while connected
        TextView hours = main.findViewById(R.id.ui);
        TextView minutes = main.findViewById(R.id.uj);
        // The two views joined by a colon read 00:59 once one minute of the hour has gone.
        runUntil(() -> (hours.getText() + ":" + minutes.getText()).equals("00:59"));
        assertEquals("00:59", hours.getText() + ":" + minutes.getText());

        // the status report (method 102) after the connect
        runUntil(() -> ApiServer.reports.size() > reportsBefore);
        assertTrue(ApiServer.reports.size() > reportsBefore);

        // The second tap disconnects; the next started screen is the result screen again, this
        // time with result 1.
        main.findViewById(R.id.ez).performClick();
        runUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(VpnState.DISCONNECTED, ((NewConnectButton) main.findViewById(R.id.ez)).getState());
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("result", -1));
    }

    @Test
    public void deadServerEndsOnTheFailureScreenWhoseSwitchOpensTheServerDialog() throws Exception {
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VpnManager.getServerList().setSelection(selection("5-501"));
        main.findViewById(R.id.ez).performClick();
        // each 25 s check moves to another dead server of the country, until the 75 s limit
        for (int i = 0; i < 4 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            waitStill(() -> manager.getCurrentState().state == VpnState.ERROR);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(26));
            time.advanceTimeBy(26, TimeUnit.SECONDS);
            // Stops waiting when the failure screen starts or the next server leaves ERROR.
            runUntil(() -> shadowOf(main).peekNextStartedActivity() != null || manager.getCurrentState().state != VpnState.ERROR);
        }
        runUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Taken as started for a result, which the main screen must receive back below.
        Intent failed = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ConnectFailedActivity.class.getName(), failed.getComponent().getClassName());
        ConnectFailedActivity screen = Robolectric.buildActivity(ConnectFailedActivity.class, failed).setup().get();
        screen.btnSwitchServer.performClick();
        // Robolectric does not route results between separately built activities, so the switch's
        // result code and intent are handed to main by hand.
        shadowOf(main).receiveResult(failed, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling lets the fragment transaction that the result triggers commit before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(ServersFragment.TAG));
    }

    @Test
    public void resultScreenShowsTheServerAndFailureScreenAnswers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectResultActivity.showConnected(host, selection("2-201"), 42L);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ConnectResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("result", -1));
        ConnectResultActivity result = Robolectric.buildActivity(ConnectResultActivity.class, intent).setup().get();
        TextView name = result.flConnectResult.findViewById(R.id.um);
        // The expected name is the default-locale display name of the country code "de".
        assertEquals(new java.util.Locale("", "de").getDisplayCountry(), name.getText().toString());

        ConnectResultActivity.showDisconnected(host, selection("2-201"), 37L);
        intent = shadowOf(host).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("result", -1));
        result = Robolectric.buildActivity(ConnectResultActivity.class, intent).setup().get();
        // The 37 passed to showDisconnected comes back as the text "37 ms" in uc.
        assertEquals("37 ms", ((TextView) result.flConnectResult.findViewById(R.id.uc)).getText().toString());

        ConnectFailedActivity.launch(host, false);
        intent = shadowOf(host).getNextStartedActivity();
        ConnectFailedActivity failed = Robolectric.buildActivity(ConnectFailedActivity.class, intent).setup().get();
        failed.btnSwitchServer.performClick();
        assertEquals(101, shadowOf(failed).getResultCode());
        // A fresh screen per button, so each result code comes from its own instance.
        failed = Robolectric.buildActivity(ConnectFailedActivity.class, intent).setup().get();
        failed.ivBack.performClick();
        assertEquals(100, shadowOf(failed).getResultCode());
        failed = Robolectric.buildActivity(ConnectFailedActivity.class, intent).setup().get();
        failed.tvTip1.performClick();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(failed).getNextStartedActivity().getAction());
    }
}
