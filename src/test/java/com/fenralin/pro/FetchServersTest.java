/*
 * Drives VpnManager.fetchServers against ApiServer and then inspects the static server list and
 * Prefs. The first test checks that a clean fetch fills groups, nodes, templates, the password and
 * the config version, and that it sends the expected request methods. The second test injects
 * faults through the static ApiServer.fault field, then checks that a later fetch recovers.
 * ApiServer state and VpnManager's list both outlive a single test, so the @After hook resets the
 * fault and the second test clears its selection before it ends.
 */
package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.vpn.ServerEntry;
import app.vpn.VpnManager;
import app.vpn.VpnSelection;
import app.vpn.VpnServerManager;
import io.reactivex.observers.TestObserver;
import localapi.ApiServer;
import prefs.Prefs;

/** The server list through the encrypted API, and the protocol's error paths. */
@RunWith(RobolectricTestRunner.class)
public class FetchServersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test because the fault field is static; a fault left set would fail the
     * fetches of any later test in the run.
     */
    @After
    public void clearFault() {
        ApiServer.fault = "";
    }

    /**
     * Polls every 20 ms until the observer holds a value or an error, and gives up after 20 s. A
     * timeout returns silently, so the caller's next assertion is what reports the failure.
     */
    private static void waitFor(TestObserver<?> observer) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void fetchStoresServersTemplatesConfigAndPassword() throws Exception {
        ApiServer.start(0);
        // as on a new install: no templates yet, so all are asked for
        VpnManager.getServerList().templates.clear();
        // ApiServer keeps requests from earlier tests, so the list size is recorded first and only
        // requests made after it are inspected.
        int requestsBefore = ApiServer.requests.size();
        TestObserver<?> fetch = VpnManager.getInstance().fetchServers(context).test();
        waitFor(fetch);
        fetch.assertNoErrors();
        VpnServerManager list = VpnManager.getServerList();
        assertEquals(5, list.serverGroups.size());
        assertEquals(11, list.nodes.size());
        assertEquals(2, list.templates.size());
        assertTrue(Prefs.contains("vpn_temps"));
        assertEquals("local-pass-7F3K", list.password.getPassword());
        // The config version may be written after the observer already has its value, so it gets
        // its own poll of up to 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (Prefs.getConnectionConfigVersion() != 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(3, Prefs.getConnectionConfigVersion());
        Set<Integer> methods = new HashSet<>();
        // The set keeps each method number from this fetch's requests once. containsAll accepts
        // extra methods, and the set's text becomes the failure message.
        for (JsonObject request : ApiServer.requests.subList(requestsBefore, ApiServer.requests.size())) {
            methods.add(request.get("method").getAsInt());
        }
        assertTrue(methods.toString(), methods.containsAll(Arrays.asList(100, 101, 103)));
        // the stored template, decrypted, with the node's address put in
        assertTrue(list.createConnection((app.vpn.ServerEntry) list.nodes.get(0), 1, "127.0.1.1", 10).config.contains("remote 127.0.1.1 "));
    }

    @Test
    public void replyUnderAnotherKeyOrAnErrorCodeFailsTheFetch() throws Exception {
        ApiServer.start(0);
        // Each fault must make the fetch emit exactly one error and leave the list unavailable.
        // The same static list is reused across iterations without a reset.
        for (String fault : new String[]{"other-key", "code-5", "http-500"}) {
            ApiServer.fault = fault;
            TestObserver<?> fetch = VpnManager.getInstance().fetchServers(context).test();
            waitFor(fetch);
            assertEquals(fault, 1, fetch.errorCount());
            assertTrue(fault, VpnManager.getServerList().isUnavailable());
        }
        // a later fetch that works makes the list usable again, on a network that reports its
        // country code alone, and with a stored server that is gone while its group's servers
        // have no template for its protocol
        ApiServer.fault = "";
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperator("310");
        // This selection's server id is not among the fetched servers. After the fetch, the id
        // must still read 1-199.
        VpnSelection gone = new VpnSelection();
        gone.serverId = "1-199";
        gone.serverConfig = new ServerEntry();
        gone.serverConfig.nodeId = 1;
        gone.serverConfig.countryCode = "US";
        gone.protocol = 2;
        VpnManager.getServerList().setSelection(gone);
        TestObserver<?> again = VpnManager.getInstance().fetchServers(context).test();
        waitFor(again);
        again.assertNoErrors();
        assertFalse(VpnManager.getServerList().isUnavailable());
        assertEquals("1-199", VpnManager.getServerList().getSelection().serverId);
        // The selection lives on the static list, so it is cleared to keep it out of later tests.
        VpnManager.getServerList().setSelection(null);
    }
}
