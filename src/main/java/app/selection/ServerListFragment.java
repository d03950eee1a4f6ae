/*
 * Hosts the server list and turns row taps into server choices for the host set by
 * setServerClickListener. onViewCreated builds the adapter once, wires the child and row click
 * listeners, and completes listReady. refresh waits on that future on an IO thread, then hands
 * over to VipServerLoadObserver on the main thread, so a call made before the view exists waits
 * instead of being lost. onDestroy cancels the future so a pending wait ends.
 */
package app.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.pro.R;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.fenralin.pro.fragments.ServerClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.base.BaseFragment;
import app.serverlist.CountryGroup;
import app.serverlist.ServerItem;
import app.serverlist.ServerListAdapter;
import app.vpn.ServerEntry;

/**
 * Server picker. Selections are reported to the host set by setServerClickListener (the servers
 * dialog).
 */
public class ServerListFragment extends BaseFragment {

    public static final int NO_POSITION = 0;
    public ServerListAdapter adapter;
    /**
     * Completed once the adapter exists; refresh chains on it.
     */
    public java9.util.concurrent.CompletableFuture<Boolean> listReady = new java9.util.concurrent.CompletableFuture<>();
    public RecyclerView recyclerView;
    /**
     * Receives the choices. It must be set before any row is tapped, since connectServer calls it
     * directly.
     */
    public ServerClickListener host;

    /**
     * Turns the row at the position into a selection. Group rows also toggle their expansion. The
     * null-country group means automatic selection.
     */
    public static void connectServer(ServerListFragment fragment, int position) {
        BaseNode entity = fragment.adapter.getItem(position);
        if (entity instanceof CountryGroup) {
            fragment.adapter.toggleExpand(position);
            CountryGroup group = (CountryGroup) entity;
            // A group with no country stands for automatic selection.
            if (group.country == null) {
                fragment.host.onAutoServerClicked(true);
            }
            else {
                // Pick a random server of the group, skipping ones whose ping failed; fall back to all of them
                List<BaseNode> candidates = new ArrayList<>();
                // Skips servers whose cached latency is known and not positive. Example: with
                // latencies 40, 0 and unknown, the first and third become candidates.
                for (BaseNode node : (ArrayList<BaseNode>) group.servers) {
                    ServerItem item = (ServerItem) node;
                    if (fragment.adapter.getPingCache().hasLatency(item.server.serverKey)
                            && fragment.adapter.getPingCache().getLatency(item.server.serverKey) <= 0L) {
                        continue;
                    }
                    candidates.add(item);
                }
                // If every server was skipped, all of them become candidates; a group with no
                // servers reaches nextInt(0), which throws IllegalArgumentException.
                if (candidates.size() == 0) {
                    for (BaseNode node : (ArrayList<BaseNode>) group.servers) {
                        ServerItem item = (ServerItem) node;
                        candidates.add(item);
                    }
                }
                // A uniform random pick among the candidates.
                Object chosen = candidates.get(new Random().nextInt(candidates.size()));
                final ServerClickListener host = fragment.host;
                final ServerEntry server = ((ServerItem) chosen).server;
                final long ping = ((ServerItem) chosen).ping;
                host.onServerClicked(server, ping);
            }
        }
        else {
            ServerItem item = (ServerItem) entity;
            if (fragment.adapter.getPingCache().hasLatency(item.server.serverKey)) {
                fragment.adapter.getPingCache().getLatency(item.server.serverKey);
            }
            // A single server row reports its own server and the ping stored on the item.
            final ServerClickListener host = fragment.host;
            final ServerEntry server = item.server;
            final long ping = item.ping;
            host.onServerClicked(server, ping);
        }
    }

    /**
     * An empty arguments bundle means getArguments is non-null.
     */
    public static ServerListFragment newInstance() {
        ServerListFragment fragment = new ServerListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setServerClickListener(ServerClickListener listener) {
        this.host = listener;
    }

    /**
     * Rebuilds the VIP rows once the list is set up, and pings them while token stays true.
     */
    public void refresh(AtomicBoolean token) {
        // fromFuture waits until listReady completes, so the subscription runs on the IO scheduler
        // and the wait never holds the UI thread.
        Observable.fromFuture(listReady).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VipServerLoadObserver(this, token));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c3, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling lets a refresh that is still waiting on the list stop instead of waiting
        // forever.
        this.listReady.cancel(true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The adapter and its listeners are set up only on the first view creation.
        if (this.adapter == null) {
            this.adapter = new ServerListAdapter();
            this.recyclerView = getView().findViewById(R.id.hz);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.addChildClickViewIds(R.id.jm, R.id.dx, R.id.jz, R.id.vu);
            this.adapter.setOnItemChildClickListener(new ServerActionListener(this));
            this.adapter.setOnItemClickListener(new ServerRowClickListener(this));
            // Releases any refresh that is waiting on the future.
            this.listReady.complete(Boolean.TRUE);
        }
    }

}
