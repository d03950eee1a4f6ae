/*
 * Hosts the server list. setupList builds the adapter and RecyclerView once and then completes
 * loadTask, and refresh waits on that future before ServerLoadObserver fills the rows. Taps on a
 * group header toggle it, while taps on a server row or its connect child views go through
 * connectServer. connectServer reports the choice to the ServerClickListener given by
 * setServerClickListener, which must be set before any tap because it is used without a check.
 */
package app.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.pro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenralin.pro.fragments.ServerClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import app.serverlist.CountryGroup;
import app.serverlist.ServerItem;
import app.serverlist.ServerListAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ServersFragment extends Fragment {
    public ServerClickListener clickListener;
    public ServerListAdapter adapter;
    /**
     * Completed with TRUE by setupList. refresh subscribes to it so that filling never runs before
     * the adapter exists, and onDestroy cancels it.
     */
    public java9.util.concurrent.CompletableFuture<Boolean> loadTask = new java9.util.concurrent.CompletableFuture<>();
    public RecyclerView recyclerView;

    /**
     * A static helper shared by both click listeners. For a group row it also toggles expansion. A
     * group with a null country asks for the automatic server; any other group has one of its
     * servers picked at random.
     */
    public static void connectServer(ServersFragment fragment, int position) {
        BaseNode entity = fragment.adapter.getItem(position);
        if (entity instanceof CountryGroup) {
            fragment.adapter.toggleExpand(position);
            CountryGroup group = (CountryGroup) entity;
            if (group.country == null) {
                fragment.clickListener.onAutoServerClicked(false);
                return;
            }
            // Candidates exclude only servers with a measured latency of zero or below; servers
            // with no measurement yet stay in.
            ArrayList candidates = new ArrayList();
            Iterator serverIterator = group.servers.iterator();
            while (serverIterator.hasNext()) {
                ServerItem item = (ServerItem) ((BaseNode) serverIterator.next());
                // Skip servers whose measured ping is not positive
                if (fragment.adapter.getPingCache().hasLatency(item.server.serverKey)
                        && fragment.adapter.getPingCache().getLatency(item.server.serverKey) <= 0) {
                    continue;
                }
                candidates.add(item);
            }
            // If every server was excluded, the whole group is used instead so that a pick is
            // still made. For example, three servers all measured at -1 leave zero candidates, so
            // all three become candidates. A group with no servers makes nextInt(0) throw.
            if (candidates.size() == 0) {
                Iterator allServers = group.servers.iterator();
                while (allServers.hasNext()) {
                    candidates.add((ServerItem) ((BaseNode) allServers.next()));
                }
            }
            ServerItem picked = (ServerItem) candidates.get(new Random().nextInt(candidates.size()));
            fragment.clickListener.onServerClicked(picked.server, picked.ping);
            return;
        }
        // Any row that is not a group is cast to ServerItem and sent with the ping stored on the
        // item.
        ServerItem item = (ServerItem) entity;
        if (fragment.adapter.getPingCache().hasLatency(item.server.serverKey)) {
            fragment.adapter.getPingCache().getLatency(item.server.serverKey);
        }
        fragment.clickListener.onServerClicked(item.server, item.ping);
    }

    /**
     * Returns at once if the adapter already exists, so both onViewCreated and ServerLoadObserver
     * can call it. It needs the fragment's view because it finds the RecyclerView through
     * getView().
     */
    public final void setupList() {
        if (this.adapter != null) {
            return;
        }
        this.adapter = new ServerListAdapter();
        this.recyclerView = (RecyclerView) getView().findViewById(R.id.hz);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        // Only these four child ids reach the child-click listener below.
        this.adapter.addChildClickViewIds(R.id.jm, R.id.dx, R.id.jz, R.id.vu);
        BaseQuickAdapter baseAdapter = this.adapter;
        baseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Three child ids connect to a server, while jm only expands or collapses the
                    // row.
                    case R.id.dx:
                    case R.id.jz:
                    case R.id.vu:
                        ServersFragment.connectServer(ServersFragment.this, position);
                        return;
                    case R.id.jm:
                        ServersFragment.this.adapter.toggleExpand(position);
                        return;
                    default:
                        return;
                }
            }
        });
        baseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ServersFragment.this.adapter.getItem(position) instanceof CountryGroup) {
                    ServersFragment.this.adapter.toggleExpand(position);
                } else {
                    ServersFragment.connectServer(ServersFragment.this, position);
                }
            }
        });
        // Completes the future only after both listeners are attached, so a waiting refresh never
        // sees an unwired list. Later calls return early above and never reach this line.
        this.loadTask.complete(Boolean.TRUE);
    }

    public static ServersFragment newInstance() {
        ServersFragment fragment = new ServersFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setServerClickListener(ServerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Rebuilds the free rows once the list is set up, and pings them while token stays true.
     */
    public void refresh(AtomicBoolean token) {
        // fromFuture blocks on an io thread until loadTask completes, then delivers to
        // ServerLoadObserver on the main thread. If onDestroy cancels the future first, the
        // observable ends with an error, which ServerLoadObserver ignores.
        Observable.fromFuture(loadTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServerLoadObserver(this, token));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.bz, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling completes the future with a cancellation, which releases any io thread still
        // blocked inside refresh.
        this.loadTask.cancel(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupList();
    }
}
