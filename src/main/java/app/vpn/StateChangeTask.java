/*
 * Applies one OpenVPN state report to the VpnManager on its state thread, holding the manager's
 * lock throughout. A report with the same state name as the current status is dropped. Otherwise
 * the current status moves to previousState and a new VpnStatus is built. The new state then
 * drives updates to entry times, connect counters, retry limits, reward usage and the saved
 * connection log. Last, the manager's pending flow receives the status and a StateChangedEvent is
 * posted.
 */
package app.vpn;

import android.content.Intent;
import android.os.SystemClock;

import prefs.Prefs;
import app.events.StateChangedEvent;
import de.blinkt.openvpn.core.ConnectionStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public final class StateChangeTask implements Runnable {
    public final VpnManager manager;
    public final String stateName;
    public final ConnectionStatus level;

    public StateChangeTask(VpnManager manager, String stateName, String message, int resId, ConnectionStatus level, Intent intent) {
        this.manager = manager;
        this.stateName = stateName;
        this.level = level;
    }

    @Override
    public final void run() {
        VpnManager manager = this.manager;
        String stateName = this.stateName;
        synchronized (manager) {
            // Repeated reports of one name cause no timestamp, counter or event.
            if (!stateName.equals(manager.currentState.stateName)) {
                manager.previousState = manager.currentState;
                manager.currentState = new VpnStatus(stateName, manager.previousState);
                VpnState previousState = manager.previousState.state;
                long millis = System.currentTimeMillis();
                VpnState state = manager.currentState.state;
                // The stored time is kept when two different names map to the same VpnState in a
                // row, so a state keeps the moment it was first entered.
                if (!manager.stateTimestamps.containsKey(state)) {
                    manager.stateTimestamps.put(state, millis);
                } else if (previousState != state) {
                    manager.stateTimestamps.put(state, millis);
                }
                switch (manager.currentState.state) {
                    case CONNECTED:
                        // A CONNECTED report more than 3,600,000 ms (one hour) after the window
                        // began resets the AUTH_FAILED retry count to 0 and opens a new window;
                        // within the hour the count is kept.
                        if (SystemClock.elapsedRealtime() - manager.retryWindowStart > 3600000) {
                            manager.retryCount = 0;
                            manager.retryWindowStart = SystemClock.elapsedRealtime();
                        }
                        if (manager.previousState.state != manager.currentState.state) {
                            // connectedSince counts transitions into CONNECTED and is saved as
                            // connectTimes; only the first such transition writes
                            // firstConnectStamp.
                            Prefs.putLong("connectTimes", ++manager.connectedSince);
                            if (!Prefs.contains("firstConnectStamp")) {
                                Prefs.putLong("firstConnectStamp", System.currentTimeMillis());
                            }
                        }
                        // A nonzero lastCheckedMillis marks an open session for the DISCONNECTED
                        // and ERROR branch; clearing durations starts this session's latency
                        // samples empty.
                        manager.lastCheckedMillis = System.currentTimeMillis();
                        synchronized (manager.durations) {
                            manager.durations.clear();
                        }
                        break;
                    case DISCONNECTED:
                    case ERROR:
                        // Usage is added to the reward total only when a session was open;
                        // usageStart is zeroed under the RewardManager lock.
                        if (manager.lastCheckedMillis > 0) {
                            RewardManager rewardManager = RewardManager.getInstance();
                            synchronized (rewardManager) {
                                rewardManager.accumulateUsage();
                                rewardManager.usageStart = 0;
                            }
                        }
                        VpnSelection selected = manager.serverList.getSelection();
                        if (manager.lastCheckedMillis > 0 && selected != null) {
                            ServerEntry selectionEntry = selected.serverConfig;
                            if (selectionEntry == null) {
                                // A selection without a server config closes the session without
                                // writing a log entry.
                                manager.lastCheckedMillis = 0;
                                break;
                            } else {

                                // The average is read before the samples are cleared below.
                                long lastDuration = manager.getAverageLatency();
                                synchronized (manager.durations) {
                                    manager.durations.clear();
                                }
                                String serverId = selected.serverId;
                                selected.isUnset();
                                String name = selectionEntry.ip;
                                ConnectionLogEntry log = new ConnectionLogEntry(serverId, name);
                                Type listType = new ConnectionLogListTypeToken().getType();
                                // Logs are a JSON array in Prefs under connection_logs; the "[]"
                                // default lets the first save start from an empty list.
                                String json = Prefs.getString("connection_logs", "[]");
                                ArrayList<ConnectionLogEntry> logs = (ArrayList<ConnectionLogEntry>) VpnManager.gson.fromJson(json, listType);
                                logs.add(log);
                                // Keep the log bounded: drop the first entry that is not marked ready.
                                if (logs.size() > 20) {
                                    // Example: 20 saved entries plus this one make 21; removing
                                    // the first unready entry saves 20, and if every entry is
                                    // ready all 21 are saved.
                                    Iterator<ConnectionLogEntry> itr = logs.iterator();
                                    while (itr.hasNext()) {
                                        ConnectionLogEntry entry = itr.next();
                                        if (!entry.ready) {
                                            itr.remove();
                                            break;
                                        }
                                    }
                                }
                                json = VpnManager.gson.toJson(logs);
                                Prefs.putString("connection_logs", json);
                            }
                        }
                        // This session is accounted; a later DISCONNECTED or ERROR adds nothing.
                        manager.lastCheckedMillis = 0;
                        break;
                    case AUTH_FAILED:
                        // Automatic retry runs only when no flow is pending and fewer than 6
                        // retries have been used in the current window. connectAuto may set
                        // pendingConnection before the check below, in which case the new task
                        // also receives this AUTH_FAILED status.
                        if (manager.pendingConnection == null) {
                            if (manager.retryCount < 6) {
                                manager.retryCount++;
                                manager.connectAuto().subscribe();
                            }
                        }
                        break;
                }
                // The pending flow is told first, then StateChangedEvent is posted, both still
                // under the manager lock.
                if (manager.pendingConnection != null) {
                    manager.pendingConnection.onStateChanged(manager.currentState);
                }
                EventBus.getDefault().post(new StateChangedEvent(manager.currentState));
            }
        }
    }
}
