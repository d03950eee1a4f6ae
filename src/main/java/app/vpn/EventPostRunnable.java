/*
 * When run, posts a StatsEvent with the captured outgoing and incoming byte counts to the default
 * EventBus, on whichever thread runs it.
 */
package app.vpn;

import app.events.StatsEvent;

import org.greenrobot.eventbus.EventBus;

public final class EventPostRunnable implements Runnable {
    public final long outBytes;
    public final long inBytes;

    public EventPostRunnable(long outBytes, long inBytes) {
        this.outBytes = outBytes;
        this.inBytes = inBytes;
    }
    @Override
    public final void run() {
        EventBus.getDefault().post(new StatsEvent(outBytes, inBytes));
    }
}
