/*
 * Captures ArrayList<UsageEntry> at runtime so Gson can rebuild the stored entry list.
 */
package app.vpn;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class EntryListTypeToken extends TypeToken<ArrayList<RewardManager.UsageEntry>> {
}
