package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.a_2;
import de.blinkt.openvpn.core.l_2;

/** The engine stand-in alone: parse a config, launch it, watch the states and the byte counts. */
@RunWith(RobolectricTestRunner.class)
public class EngineStandInTest {

    static class Recorder implements l_2.g_2, l_2.d_2 {
        final List<String> states = new CopyOnWriteArrayList<>();
        final List<Long> received = new CopyOnWriteArrayList<>();

        @Override
        public void L0(String state, String message, int resId, c9.b_2 level, Intent intent) {
            states.add(state);
        }

        @Override
        public void k1() {
        }

        @Override
        public void A(long in, long out, long totalIn, long totalOut) {
            received.add(totalIn);
        }
    }

    final Recorder recorder = new Recorder();

    @After
    public void tearDown() {
        OpenVPNService.stopTunnel(false);
        l_2.stateListeners.remove(recorder);
        l_2.byteCountListeners.remove(recorder);
    }

    private static a9.b_2 parse(String config) throws Exception {
        a_2 parser = new a_2();
        parser.i(new StringReader(config));
        return parser.c();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void parserReadsRemoteAndProto() throws Exception {
        a9.b_2 profile = parse("client\nproto tcp\nremote 127.0.0.1 21194\nremote 10.0.0.1\nport 443\n");
        assertEquals("tcp", profile.proto);
        assertEquals(2, profile.remotes.size());
        assertEquals("21194", profile.remotes.get(0)[1]);
        assertEquals("443", profile.remotes.get(1)[1]);
    }

    @Test(expected = a_2.a_3.class)
    public void configWithoutRemoteIsRefused() throws Exception {
        parse("client\nproto tcp\n");
    }

    @Test
    public void launchConnectsCountsTrafficAndStops() throws Exception {
        try (ServerSocket server = new ServerSocket()) {
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            l_2.a(recorder);
            l_2.b(recorder);
            c9.l_2.c(parse("client\nremote 127.0.0.1 " + server.getLocalPort() + " tcp\n"),
                    RuntimeEnvironment.getApplication(), "user", "pass", 0L, 0L);
            Socket peer = server.accept();
            waitFor(() -> recorder.states.contains("CONNECTED"));
            assertEquals("CONNECTING", recorder.states.get(0));
            assertTrue(recorder.states.contains("CONNECTED"));
            assertEquals(c9.b_2.LEVEL_CONNECTED, l_2.q);

            peer.getOutputStream().write(new byte[1000]);
            peer.getOutputStream().flush();
            waitFor(() -> !recorder.received.isEmpty() && recorder.received.get(recorder.received.size() - 1) >= 1000);
            assertEquals(1000L, (long) recorder.received.get(recorder.received.size() - 1));

            assertTrue(OpenVPNService.stopTunnel(false));
            assertEquals("NOPROCESS", recorder.states.get(recorder.states.size() - 1));
            assertFalse(OpenVPNService.stopTunnel(false));
            peer.close();
        }
    }

    @Test
    public void unreachableRemoteReportsAnError() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        l_2.a(recorder);
        c9.l_2.c(parse("client\nremote 127.0.0.1 " + port + "\n"), RuntimeEnvironment.getApplication(), "user", "pass", 0L, 0L);
        waitFor(() -> recorder.states.contains("ERROR"));
        assertEquals("CONNECTING", recorder.states.get(0));
        assertEquals("ERROR", recorder.states.get(1));
        assertFalse(recorder.states.contains("CONNECTED"));
        assertEquals(c9.b_2.LEVEL_NOTCONNECTED, l_2.q);
        // the engine waits to be stopped, and the stop is reported
        assertTrue(OpenVPNService.stopTunnel(false));
        assertEquals("NOPROCESS", recorder.states.get(recorder.states.size() - 1));
    }
}
