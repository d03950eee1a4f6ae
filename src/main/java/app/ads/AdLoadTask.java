/*
 * Runnable wrapper so a holder's load can be queued. It keeps the context until it runs, then
 * passes it to load.
 */
package app.ads;

import android.content.Context;

/**
 * Starts the load of one rewarded ad holder.
 */
public final class AdLoadTask implements Runnable {
    public final RewardedAdHolder holder;
    public final Context context;

    public AdLoadTask(RewardedAdHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void run() {
        holder.load(context);
    }
}
