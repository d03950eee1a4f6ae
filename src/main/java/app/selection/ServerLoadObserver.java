/*
 * Runs on the main thread once the servers fragment's setup future completes. It makes sure the
 * list exists and keeps only groups holding at least one non-VIP server. It starts a speed test
 * over those free servers and shows one row per kept group after an automatic row. Speed test
 * results go to ServerRefreshObserver, which redraws the list. The SpeedTestManager becomes the
 * adapter's ping cache, so rows can read latencies from it.
 */
package app.selection;

import com.fenralin.pro.utils.MiscUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.serverlist.CountryGroup;
import app.serverlist.ServerListAdapter;
import app.vpn.ServerEntry;
import app.vpn.ServerGroup;
import app.vpn.SpeedTestManager;
import app.vpn.VpnManager;
import app.vpn.VpnServerManager;

public final class ServerLoadObserver implements io.reactivex.Observer {
    public final ServersFragment fragment;
    public final AtomicBoolean loading;

    public ServerLoadObserver(ServersFragment fragment, AtomicBoolean loading) {
        this.fragment = fragment;
        this.loading = loading;
    }

    @Override
    public final void onNext(Object value) {
        Boolean isRandomList = (Boolean) value;
        ServersFragment fragment = this.fragment;
        AtomicBoolean loading = this.loading;
        fragment.setupList();
        ArrayList<ServerEntry> freeServers = new ArrayList<>();
        ArrayList freeGroups = new ArrayList();
        MiscUtil.isPaid(fragment.getContext());
        VpnServerManager serverManager = VpnManager.getServerList();
        List groups;
        // Reads the group list under the server manager's lock. It falls back to an empty list
        // when none is loaded, so the loop adds no groups and only the automatic row is shown.
        synchronized (serverManager) {
            groups = serverManager.serverGroups;
            if (groups == null) {
                groups = new ArrayList();
            }
        }
        Iterator serverGroupIterator = groups.iterator();
        while (serverGroupIterator.hasNext()) {
            boolean hasFreeServer = false;
            ServerGroup group = (ServerGroup) serverGroupIterator.next();
            for (ServerEntry entry : (ArrayList<ServerEntry>) group.configs) {
                // A group is kept if it has any non-VIP entry, but only those entries go to the
                // speed test. For example, a group of one VIP and two free servers adds two
                // entries and the group once.
                if (!entry.vip) {
                    hasFreeServer = true;
                    freeServers.add(entry);
                }
            }
            if (hasFreeServer) {
                freeGroups.add(group);
            }
        }

        // The same AtomicBoolean the caller passed to refresh is shared with the speed test.
        SpeedTestManager speedTest = new SpeedTestManager(freeServers, loading);
        io.reactivex.Observable<SpeedTestManager.SpeedTestResult> results = speedTest.measureAll();
        results
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ServerRefreshObserver(fragment));

        ArrayList rows = new ArrayList();
        // The first row is a group with a null country, which connectServer treats as the
        // automatic choice.
        rows.add(new CountryGroup(null, false));
        Iterator groupIterator = freeGroups.iterator();
        while (true) {
            if (groupIterator.hasNext()) {
                rows.add(new CountryGroup((ServerGroup) groupIterator.next(), false));
            } else {
                ServerListAdapter listAdapter = fragment.adapter;
                // The ping cache is replaced under the adapter's lock before the new rows are set,
                // so rows bound from the new list read this speed test.
                synchronized (listAdapter) {
                    listAdapter.pingCache = speedTest;
                }
                fragment.adapter.setList(rows);
                return;
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public final void onComplete() {
    }
}
