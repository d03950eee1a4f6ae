/*
 * Binds one server row: the title with an optional VIP badge, the flag, the latency text and
 * colour, and the selection checkbox. Latency comes from the adapter's ping cache, read while
 * holding the adapter's lock, the same lock its synchronized getPing and getPingCache use. The
 * mapped value shown is stored back into the item's ping field, which CountryHeaderProvider tests
 * when summarising the group.
 */
package app.serverlist;

import android.os.Build;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenralin.pro.R;
import com.fenralin.pro.utils.MiscUtil;

import java.util.Locale;

import com.chad.library.adapter.base.provider.BaseNodeProvider;
import app.vpn.SpeedTestManager;
import app.vpn.VpnManager;
import app.vpn.VpnSelection;

public final class ServerItemProvider extends BaseNodeProvider {

    public ServerListAdapter adapter;

    public VpnSelection selectedServer;

    public ServerItemProvider(ServerListAdapter adapter) {
        this.adapter = adapter;
        selectedServer = VpnManager.getServerList().getSelection();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cm;
    }

    @Override
    public int getItemViewType() {
        // Must differ from the header's 100; the adapter's getItemType returns 101 for every node
        // that is not a CountryGroup.
        return 101;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        ServerItem item = (ServerItem) data;

        new Locale("", item.server.countryCode);

        if (item.vip) {
            holder.setText(R.id.vz, "[VIP] " + item.server.serverName);
            if(MiscUtil.isNoAD(context)){
                holder.setGone(R.id.j9, true);
            } else{
                holder.setVisible(R.id.j9, true);
            }
        } else {
            holder.setText(R.id.vz, item.server.serverName);
            holder.setGone(R.id.j9, true);
        }

        // The country code is used as given here, not lowercased. getIdentifier returns 0 when no
        // drawable matches, which selects the fallback flag.
        int iconId = getContext().getResources().getIdentifier("drawable/country_" + item.server.countryCode, null, getContext().getPackageName());
        if (iconId == 0) {
            iconId = R.drawable.country_nations;
        }

        holder.setImageResource(R.id.jr, iconId);

        long ping = adapter.getPing(item.server.serverKey);
        // The mapped value, not the raw ping, is what gets displayed, colour-classified and cached
        // in the item.
        long proPing = MiscUtil.getVipFakeSpeed(!MiscUtil.isNotPaid(this.getContext()), ping);

        boolean hasLatency;
        // Holding the adapter's lock keeps pingCache from being replaced mid-read. A null cache
        // counts as having no latency.
        synchronized (adapter) {
            SpeedTestManager pingCache = adapter.pingCache;
            if (pingCache != null) {
                hasLatency = pingCache.hasLatency(item.server.serverKey);
            } else {
                hasLatency = false;
            }
        }

        // Three cases: with no measurement, both latency views are hidden. A measured but
        // non-positive ping shows 000ms in the vn colour. Otherwise the mapped value is shown and
        // coloured.
        if (!hasLatency) {
            holder.setVisible(R.id.kt, false);
            holder.setGone(R.id.vu, true);
        } else                 
        if (ping <= 0) {
            // No usable ping has been measured.
            Build.MANUFACTURER.toLowerCase().contains("samsung");
            holder.setVisible(R.id.kt, false);
            holder.setGone(R.id.vu, false);
            holder.setTextColor(R.id.vu, getContext().getResources().getColor(R.color.vn));
            holder.setText(R.id.vu, "000"+"ms");
        } else {
            holder.setText(R.id.vu, proPing+"ms");
            holder.setVisible(R.id.vu, true);
            holder.setGone(R.id.kt, true);
            // Colour follows MiscUtil.checkSpeedType of the mapped value; any other result leaves
            // the colour the view already had.
            switch(MiscUtil.checkSpeedType(proPing)){
                case NORMAL:
                    holder.setTextColor(R.id.vu, getContext().getResources().getColor(R.color.xt));
                    break ;
                case SLOW:
                    holder.setTextColor(R.id.vu, getContext().getResources().getColor(R.color.wp));
                    break ;
                case FAST:
                    holder.setTextColor(R.id.vu, getContext().getResources().getColor(R.color.vn));
                    break;
                default:
                    break;
            }
        }

        // Cache the most recently shown ping in the item.
        item.ping = proPing;

        AppCompatCheckBox checkBox = holder.findView(R.id.dx);
        VpnSelection selected = selectedServer;
        if (selected != null) {
            // Checked only when this server's key equals the selected id. Unlike the header, an
            // unset selection gets no special case here.
            checkBox.setChecked(item.server.serverKey.equals(selected.serverId));
        } else {
            checkBox.setChecked(false);
        }
    }

}
