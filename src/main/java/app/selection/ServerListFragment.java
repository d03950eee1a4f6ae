package app.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.pro.R;
import com.fenralin.pro.activity.ServersActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.base.BaseFragment;
import app.serverlist.CountryGroup;
import app.serverlist.ServerItem;
import app.serverlist.ServerListAdapter;
import app.vpn.ServerEntry;

/**
 * Server picker. Selections are reported to the host, which must be a ServersActivity or the casts
 * in connectServer fail.
 */
public class ServerListFragment extends BaseFragment {

    public static final int NO_POSITION = 0;
    public ServerListAdapter adapter;
    /**
     * Emits once, when the adapter is first created; it is cancelled in onDestroy.
     */
    public aa.c_2<Boolean> adSubject = new aa.c_2<>();
    public RecyclerView recyclerView;
    public ServerSelectionHost host;

    /**
     * Turns the row at position i into a selection. Group rows also toggle their expansion. The
     * null-country group means automatic selection.
     */
    public static void connectServer(ServerListFragment fragment, int i) {
        k3.b_2 vpnServerState = (k3.b_2) fragment.adapter.n(i);
        if (vpnServerState instanceof CountryGroup) {
            fragment.adapter.toggleExpand(i);
            CountryGroup group = (CountryGroup) vpnServerState;
            if (group.country == null) {
                ((ServersActivity) fragment.host).onAutoServerSelected(true);
            }
            else {
                // Pick a random server of the group, skipping ones whose ping failed; fall back to all of them
                List<k3.b_2> candidates = new ArrayList<>();
                // A cached ping of 0 or less counts as failed and is skipped, while servers with
                // no cached ping stay eligible. Example: cached {120, 0, none} leaves the first
                // and third.
                for (k3.b_2 node : (ArrayList<k3.b_2>) group.servers) {
                    ServerItem item = (ServerItem) node;
                    if (fragment.adapter.getPingCache().hasPing(item.server.serverKey)
                            && fragment.adapter.getPingCache().getPing(item.server.serverKey) <= 0L) {
                        continue;
                    }
                    candidates.add(item);
                }
                // If every server failed, pick from all of them. A group with no servers would
                // reach nextInt(0), which throws IllegalArgumentException.
                if (candidates.size() == 0) {
                    for (k3.b_2 node : (ArrayList<k3.b_2>) group.servers) {
                        ServerItem item = (ServerItem) node;
                        candidates.add(item);
                    }
                }
                Object chosen = candidates.get(new Random().nextInt(candidates.size()));
                final ServerSelectionHost vpnController = fragment.host;
                final ServerEntry config = ((ServerItem) chosen).server;
                // The ping passed on is the item's own field, not the cached value.
                final long ping = ((ServerItem) chosen).ping;
                ((ServersActivity) vpnController).onServerSelected(config, ping);
            }
        }
        else {
            ServerItem vpnServer = (ServerItem) vpnServerState;
            if (fragment.adapter.getPingCache().hasPing(vpnServer.server.serverKey)) {
                fragment.adapter.getPingCache().getPing(vpnServer.server.serverKey);
            }
            final ServerSelectionHost vpnController = fragment.host;
            final ServerEntry config = vpnServer.server;
            final long ping = vpnServer.ping;
            ((ServersActivity) vpnController).onServerSelected(config, ping);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c3, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.adSubject.cancel(true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Setup and the single emission happen only while the adapter is null, so only once per
        // fragment instance.
        if (this.adapter == null) {
            this.adapter = new ServerListAdapter();
            this.recyclerView = getView().findViewById(R.id.hz);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.recyclerView.setAdapter(this.adapter);
            // These are the same ids that ServerActionListener switches on.
            this.adapter.m(R.id.jm, R.id.dx, R.id.jz, R.id.vu);
            this.adapter.f = new ServerActionListener(this);
            this.adapter.e = new ServerSwipeListener(this);
            // Emitted last, after the click and row listeners are wired.
            this.adSubject.d(Boolean.TRUE);
        }
    }

}
