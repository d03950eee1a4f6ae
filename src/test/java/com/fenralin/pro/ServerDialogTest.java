/*
 * Robolectric tests for the server dialog, com.fenralin.pro.fragments.ServersFragment, which holds
 * two child tabs: app.selection.ServersFragment for free servers and ServerListFragment for VIP
 * ones. Each test first gets a server list, either through storeServers or through the main
 * screen's splash, then opens the dialog and waits until both tabs have rows. The helpers find a
 * tab by its type among the dialog's child fragments, find a country row by its code, and read a
 * row's label by binding a holder of their own. Taps then go through the real list views, and the
 * tests check the main screen, the current selection and the dialog stack.
 */
package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.fragments.ServersFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.selection.ServerListFragment;
import app.serverlist.CountryGroup;
import app.serverlist.ServerItem;
import app.serverlist.ServerListAdapter;
import app.vpn.ServerEntry;
import app.vpn.VpnManager;
import base.BaseActivity;
import localapi.ApiServer;

/** The server dialog lists the stored servers in its free and VIP tabs, and a pick reaches the host. */
@RunWith(RobolectricTestRunner.class)
public class ServerDialogTest {

    /** A host that records the picks the dialog hands to ServerSelectListener.onServerSelected. */
    public static class Host extends BaseActivity implements ServersFragment.ServerSelectListener {
        /**
         * One entry per onServerSelected call, holding {server, vip} in that order.
         */
        final List<Object[]> picks = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that any views built during creation
            // already use it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onServerSelected(ServerEntry server, boolean vip) {
            picks.add(new Object[]{server, vip});
        }
    }

    @BeforeClass
    public static void startApi() throws Exception {
        // Runs once before any test in the class. countServerRequests reads the requests that
        // ApiServer records.
        ApiServer.start(0);
    }

    /**
     * Polls until done or 15 s of wall-clock time have passed. Each round moves the main looper's
     * clock on by 50 ms so delayed posts fall due, then sleeps 20 ms of real time so other threads
     * can progress. A timeout does not fail here: callers assert the condition again afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // the dialog works through postDelayed steps: move the main looper's clock on too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Runs whatever the last round's work posted for the current clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void storeServers() {
        // blockingFirst holds the test thread until the first emission, so the list is stored
        // before any dialog is built.
        VpnManager.getInstance().fetchServers(RuntimeEnvironment.getApplication()).blockingFirst();
        assertFalse(VpnManager.getServerList().isUnavailable());
    }

    private static ServersFragment openDialog(androidx.fragment.app.FragmentActivity host) throws InterruptedException {
        ServersFragment dialog = ServersFragment.newInstance();
        dialog.show(host.getSupportFragmentManager(), ServersFragment.TAG);
        // Runs the show transaction so the dialog is added before withRows starts looking for its
        // child tabs.
        shadowOf(Looper.getMainLooper()).idle();
        return withRows(dialog);
    }

    /** Waits until both tabs list their rows. */
    private static ServersFragment withRows(ServersFragment dialog) throws InterruptedException {
        // The null checks short-circuit, because the tabs and their adapters appear over several
        // looper steps. A size above 1 is required because row 0 is always the auto row, so a list
        // of 3 rows means at least two country groups.
        waitFor(() -> freeTab(dialog) != null && vipTab(dialog) != null
                && freeTab(dialog).adapter != null && freeTab(dialog).adapter.getData().size() > 1
                && vipTab(dialog).adapter != null && vipTab(dialog).adapter.getData().size() > 1);
        // Turns a silent timeout in waitFor into a failed test.
        assertTrue(freeTab(dialog).adapter.getData().size() > 1 && vipTab(dialog).adapter.getData().size() > 1);
        return dialog;
    }

    private static app.selection.ServersFragment freeTab(ServersFragment dialog) {
        // getChildFragmentManager throws while the fragment is not attached, so this returns null
        // instead and the wait simply keeps polling.
        if (!dialog.isAdded()) return null;
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            // Returns the first child of the app.selection type. That class is a different one
            // from the dialog's own ServersFragment in com.fenralin.pro.fragments.
            if (f instanceof app.selection.ServersFragment) return (app.selection.ServersFragment) f;
        }
        return null;
    }

    private static ServerListFragment vipTab(ServersFragment dialog) {
        if (!dialog.isAdded()) return null;
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (f instanceof ServerListFragment) return (ServerListFragment) f;
        }
        return null;
    }

    /**
     * Returns the index of the first CountryGroup whose country code matches, or -1 if none does.
     * The auto row has a null country, so it is skipped rather than throwing.
     */
    private static int groupPosition(ServerListAdapter adapter, String countryCode) {
        List<BaseNode> rows = adapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof CountryGroup && ((CountryGroup) rows.get(i)).country != null
                    && countryCode.equals(((CountryGroup) rows.get(i)).country.node.countryCode)) {
                return i;
            }
        }
        return -1;
    }

    private static String boundName(RecyclerView list, ServerListAdapter adapter, int position) {
        // Creates and binds a fresh holder outside the RecyclerView's layout, so the row does not
        // have to be on screen for its label to be read.
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.getView(R.id.vz)).getText().toString();
    }

    @Test
    public void dialogShowsFreeAndVipTabsWithRows() throws Exception {
        storeServers();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ServersFragment dialog = openDialog(host);

        ServerListAdapter free = freeTab(dialog).adapter;
        ServerListAdapter vip = vipTab(dialog).adapter;
        // the auto row leads both lists
        assertNull(((CountryGroup) free.getData().get(0)).country);
        assertNull(((CountryGroup) vip.getData().get(0)).country);
        // The auto row's label is the string R.string.ak.
        assertEquals(host.getString(R.string.ak), boundName(freeTab(dialog).recyclerView, free, 0));

        int us = groupPosition(free, "US");
        assertTrue(us > 0);
        // The label is compared exactly, so a change to the served list or to the label format
        // fails this line.
        assertEquals("United States (2)", boundName(freeTab(dialog).recyclerView, free, us));
        for (BaseNode node : ((CountryGroup) free.getData().get(us)).servers) {
            // Every server under the free US group must be a non-VIP one.
            assertFalse(((ServerItem) node).server.vip);
        }
        // Singapore has VIP servers only: a VIP row, no free row
        assertEquals(-1, groupPosition(free, "SG"));
        // Singapore has no free row, so the -1 above is expected.
        int sg = groupPosition(vip, "SG");
        assertTrue(sg > 0);
        assertEquals("[VIP] Singapore (1)", boundName(vipTab(dialog).recyclerView, vip, sg));
        // pings are measured for the rows shown
        assertNotNull(free.getPingCache());
        // Both adapters must have a ping cache once their rows are shown.
        assertNotNull(vip.getPingCache());
    }

    /** Taps the row's own view in the tab's list, as a finger on the screen does. */
    private static void tapRow(RecyclerView list, int position) {
        // Scrolling and then idling lets the list lay the row out. Without this,
        // findViewHolderForAdapterPosition returns null for a row that is off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is on the screen", row);
        // performClick returns true only if a click listener was set on the row view.
        assertTrue(row.itemView.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen after the splash, whose country view opens the server dialog. */
    private static ServersFragment openDialogFromMainScreen(MainActivity main) throws InterruptedException {
        // R.id.wy is the main screen's country view. The dialog is then looked up by
        // ServersFragment.TAG, so it must be shown under that tag.
        main.findViewById(R.id.wy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServersFragment dialog = (ServersFragment) main.getSupportFragmentManager().findFragmentByTag(ServersFragment.TAG);
        assertNotNull(dialog);
        return withRows(dialog);
    }

    @Test
    public void tappingAFreeServerRowShowsItsCountryOnTheMainScreen() throws Exception {
        // Goes through the splash so that the main screen's own fetch has stored the servers.
        MainActivity main = StartTest.mainScreenAfterSplash();
        ServersFragment dialog = openDialogFromMainScreen(main);
        app.selection.ServersFragment tab = freeTab(dialog);
        ServerListAdapter free = tab.adapter;

        int de = groupPosition(free, "DE");
        // a tap on the country row expands it, a tap on a server row picks that server
        tapRow(tab.recyclerView, de);
        // The server rows are inserted right after the expanded group, so de + 1 is its first
        // server.
        assertTrue(((CountryGroup) free.getData().get(de)).isExpanded());
        ServerItem first = (ServerItem) free.getData().get(de + 1);
        tapRow(tab.recyclerView, de + 1);

        // A successful pick dismisses the dialog, moves the selection to that server's key and
        // puts the country name on R.id.wy.
        assertFalse(dialog.isAdded());
        assertEquals(first.server.serverKey, VpnManager.getServerList().getSelection().serverConfig.serverKey);
        assertEquals("Germany", ((TextView) main.findViewById(R.id.wy)).getText().toString());
    }

    @Test
    public void tappingAVipServerRowWhileUnpaidShowsTheVipPrompt() throws Exception {
        MainActivity main = StartTest.mainScreenAfterSplash();
        // Captured before the dialog opens, so the identity check at the end proves that the VIP
        // tap left the selection untouched.
        Object before = VpnManager.getServerList().getSelection();
        ServersFragment dialog = openDialogFromMainScreen(main);
        Dialog serversDialog = dialog.getDialog();
        ServerListFragment tab = vipTab(dialog);
        int sg = groupPosition(tab.adapter, "SG");
        tapRow(tab.recyclerView, sg);
        tapRow(tab.recyclerView, sg + 1);

        // The latest dialog must be a new one, not the server dialog itself, and it must be
        // showing.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt != serversDialog && prompt.isShowing());
        assertTrue(before == VpnManager.getServerList().getSelection());
    }

    @Test
    public void refreshRefetchesAnUnavailableList() throws Exception {
        storeServers();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServersFragment dialog = openDialog(main);
        synchronized (VpnManager.getServerList()) {
            // With the list marked locked, the refresh button R.id.jt is expected to fetch again.
            // This shows up as a new request of the kind that countServerRequests counts.
            VpnManager.getServerList().locked = true;
        }
        // Baseline taken before the click, because earlier fetches have already been recorded.
        int before = countServerRequests();
        dialog.getView().findViewById(R.id.jt).performClick();
        waitFor(() -> countServerRequests() > before);
        assertTrue(countServerRequests() > before);
    }

    private static int countServerRequests() {
        int n = 0;
        // Iterates while holding the recorded list's monitor. Requests without a "method" field
        // are skipped.
        synchronized (ApiServer.requests) {
            for (com.google.gson.JsonObject request : ApiServer.requests) {
                if (request.has("method") && request.get("method").getAsInt() == 100) n++;
            }
        }
        return n;
    }
}
