/*
 * Builds the VIP server list when the signal arrives. It snapshots the server groups and keeps the
 * VIP entries and the groups that hold them. It then starts a speed test on those entries and
 * fills the adapter with one automatic row, followed by one row per kept group. Speed-test results
 * flow to VipServerRefreshObserver, which redraws the list as each arrives. The adapter receives
 * the SpeedTestManager as pingCache before it receives the new rows.
 */
package app.selection;

import com.fenralin.pro.utils.MiscUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.serverlist.CountryGroup;
import app.serverlist.ServerListAdapter;
import app.vpn.ServerEntry;
import app.vpn.ServerGroup;
import app.vpn.SpeedTestManager;
import app.vpn.VpnManager;
import app.vpn.VpnServerManager;

/**
 * Handles the Boolean emitted for the server list. It collects the VIP servers, starts a speed
 * test on them and loads grouped rows into the fragment's adapter. The emitted value itself is not
 * read.
 */
public final class VipServerLoadObserver implements io.reactivex.Observer {
        public final ServerListFragment fragment;
        /**
         * Not used by this observer itself; it is handed on to the SpeedTestManager built in
         * onNext.
         */
        public final AtomicBoolean loaded;

        public VipServerLoadObserver(ServerListFragment serverListFragment, AtomicBoolean loaded) {
            this.fragment = serverListFragment;
            this.loaded = loaded;
        }

        /**
         * No disposable is kept, so this subscription cannot be cancelled from here.
         */
        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

        }

        /**
         * Errors are dropped, and the list then stays as it was.
         */
        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(Object value) {
            final Boolean ready = (Boolean) value;
            AtomicBoolean loaded = this.loaded;
            final ServerListFragment serverListFragment = this.fragment;
            Objects.requireNonNull(serverListFragment);
            final List<ServerEntry> serverEntryList = new ArrayList<>();
            final List<ServerGroup> serverList = new ArrayList<>();
            MiscUtil.isPaid(serverListFragment.getContext());
            final VpnServerManager manager = VpnManager.getServerList();
            List<ServerGroup> groups;
            // The group list is read under the manager's lock. A null list counts as empty, so no
            // server rows are built, only the leading null-country row.
            synchronized (manager) {
                // Only the list reference is taken under the lock. The loops below iterate it
                // afterwards, outside the lock.
                groups = manager.serverGroups;
                if (groups == null) {
                    groups = new ArrayList<>();
                }
            }
            // Collect the VIP servers and the groups that contain them
            for (ServerGroup group : groups) {
                boolean hasVipServer = false;
                // configs is cast to a list of ServerEntry, so every group must hold only such
                // entries.
                for (ServerEntry entry : (ArrayList<ServerEntry>) group.configs) {
                    if (entry.vip) {
                        serverEntryList.add(entry);
                        hasVipServer = true;
                    }
                }
                // A group is listed only if it holds at least one VIP entry. Only VIP entries go
                // to the speed test.
                if (hasVipServer) {
                    // For example, take group A with entries [vip, free] and group B with [free].
                    // A is kept and its one VIP entry is tested, while B is dropped, so the rows
                    // become auto, A.
                    serverList.add(group);
                }
            }
            // The speed test shares the same `loaded` flag this observer was built with.
            final SpeedTestManager speedTestManager = new SpeedTestManager(serverEntryList, loaded);
            final io.reactivex.Observable<SpeedTestManager.SpeedTestResult> speedTestObservable = speedTestManager.measureAll();
            final VipServerRefreshObserver resultObserver = new VipServerRefreshObserver(serverListFragment);
            // Each speed-test result is handed to VipServerRefreshObserver, which refreshes the list.
            speedTestObservable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(resultObserver);
            final List<com.chad.library.adapter.base.entity.node.BaseNode> itemList = new ArrayList<>();
            // The leading row has a null country; connectServer treats that row as automatic
            // server selection.
            final CountryGroup autoRow = new CountryGroup(null, true);
            itemList.add(autoRow);
            final Iterator<ServerGroup> groupIterator = serverList.iterator();
            while (groupIterator.hasNext()) {
                final ServerGroup group = groupIterator.next();
                // Each kept group becomes one CountryGroup row, in the order the groups were
                // collected.
                itemList.add(new CountryGroup(group, true));
            }
            final ServerListAdapter adapter = serverListFragment.adapter;
            // The speed-test manager is attached under the adapter's lock, before the new rows are
            // set.
            synchronized (adapter) {
                adapter.pingCache = speedTestManager;
            }
            // setList replaces all rows, so running this again rebuilds the list rather than
            // appending to it.
            adapter.setList(itemList);
        }
    }
