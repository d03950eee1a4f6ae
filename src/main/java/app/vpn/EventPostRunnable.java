package app.vpn;

import app.events.StatsEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The StatsEvent is built and posted when the runnable runs, not when it is constructed.
 */
public final class EventPostRunnable implements Runnable {
    public final long first;
    public final long second;

    public EventPostRunnable(long first, long second) {
        this.first = first;
        this.second = second;
    }
    @Override
    public final void run() {
        EventBus.getDefault().post(new StatsEvent(first, second));
    }
}
