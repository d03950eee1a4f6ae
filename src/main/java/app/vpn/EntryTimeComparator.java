/*
 * Orders usage entries by timestamp, oldest first, compared in whole seconds, so entries within
 * the same second tie.
 */
package app.vpn;

import java.util.Comparator;

public final class EntryTimeComparator implements Comparator<RewardManager.UsageEntry> {

    @Override
    public final int compare(RewardManager.UsageEntry o1, RewardManager.UsageEntry o2) {
        return (int) (o1.timestamp/1000 - o2.timestamp/1000);
    }

}
