/*
 * Binds a country group row in the server list. It sets the title, flag, expand arrow and VIP
 * badge. It then averages the mapped pings of the group's servers to pick a signal icon, and
 * checks the box when the selection falls in this group. The selection is read from VpnManager
 * once, at construction, and held in selectedServer. View type 100 must stay distinct from the
 * server item provider's 101, because the adapter keys providers by it.
 */
package app.serverlist;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenralin.pro.R;
import com.fenralin.pro.utils.MiscUtil;

import java.util.Locale;

import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.entity.node.BaseNode;
import app.vpn.ServerGroup;
import app.vpn.VpnManager;
import app.vpn.VpnSelection;

public final class CountryHeaderProvider extends BaseNodeProvider {

    public ServerListAdapter adapter;

    public VpnSelection selectedServer;

    public CountryHeaderProvider(ServerListAdapter adapter) {
        this.adapter = adapter;
        selectedServer = VpnManager.getServerList().getSelection();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cl;
    }

    @Override
    public int getItemViewType() {
        // The adapter's getItemType returns 100 for every CountryGroup node and registers 100 as a
        // fixed view type.
        return 100;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        CountryGroup group = (CountryGroup) data;
        
        ServerGroup country = group.country;

        int iconId;
        // A null country marks the generic group: its arrow is hidden and its title comes from a
        // string resource, prefixed with [VIP] for the VIP variant.
        if (country == null) {
            holder.setGone(R.id.jm, true);
            if (group.vip) {
                holder.setText(R.id.vz, "[VIP] " + this.getContext().getResources().getString(R.string.ak));
                if(MiscUtil.isNoAD(context)){
                    holder.setGone(R.id.j9, true);
                } else{
                    holder.setVisible(R.id.j9, true);
                }
            } else {
                holder.setText(R.id.vz, R.string.ak);
            }
            iconId = R.drawable.e2;
        } else {
            holder.setVisible(R.id.jm, true);
            // The arrow reflects the expanded state; toggleExpand calls notifyItemChanged on this
            // row, so the icon updates after each toggle.
            holder.setImageResource(R.id.jm, group.isExpanded() ? R.drawable.eh : R.drawable.eg);

            new Locale("", country.node.countryCode.toLowerCase());

            if (group.vip) {
                holder.setText(R.id.vz, "[VIP] " + country.node.name + " (" + group.servers.size() + ")");
                if(MiscUtil.isNoAD(context)){
                    holder.setGone(R.id.j9, true);
                } else{
                    holder.setVisible(R.id.j9, true);
                }
            } else {
                holder.setText(R.id.vz, country.node.name + " (" + group.servers.size() + ")");
            }

            // Flag drawables are looked up by the name country_ plus the lowercased code.
            // getIdentifier returns 0 when no such drawable exists, which selects the fallback
            // flag.
            iconId = getContext().getResources().getIdentifier("drawable/country_" + country.node.countryCode.toLowerCase(), null, getContext().getPackageName());

            if (iconId == 0) {
                iconId = R.drawable.country_nations;
            }
        }

        holder.setImageResource(R.id.jr, iconId);

        long avgSpeed = 0;
        int count = 0;
        long sumSpeed = 0;

        for (BaseNode node : group.servers) {
            ServerItem item = (ServerItem) node;

            if (item.ping <= 0) {
                adapter.getPing(item.server.serverKey);
            }
            // getPing returns -1 when the adapter has no ping cache; getVipFakeSpeed then maps the
            // value according to the paid state.
            long ping = adapter.getPing(item.server.serverKey);
            long actualSpeed = MiscUtil.getVipFakeSpeed(!MiscUtil.isNotPaid(this.getContext()), ping);

            // Only positive mapped values are summed, so unmeasured servers don't drag the average
            // down. If none qualify, the icon is hidden.
            if (actualSpeed > 0) {
                sumSpeed += actualSpeed;
                count++;
            }
        }

        if (count == 0) {
            holder.setGone(R.id.jz, true);
        } else {
            holder.setVisible(R.id.jz, true);
            avgSpeed = sumSpeed / count;
            // Buckets by average: for example, pings of 250 and 450 average 350, which is above
            // 300 and at most 600, so fs is shown.
            holder.setImageResource(R.id.jz, avgSpeed <= 300 ? R.drawable.ft
                    : avgSpeed <= 600 ? R.drawable.fs
                    : avgSpeed <= 1000 ? R.drawable.fr
                    : avgSpeed <= 2000 ? R.drawable.fq : R.drawable.fp);
        }

        AppCompatCheckBox checkBox = holder.findView(R.id.dx);
        VpnSelection selected = selectedServer;
        // With a real selection, a country group is checked only if one of its servers' keys
        // equals the selected id. The generic group falls through to unchecked.
        if (selected != null && !selected.isUnset()) {
            if (group.country != null) {
                boolean contains = false;
                for (BaseNode node : group.servers) {
                    if (((ServerItem) node).server.serverKey.equals(selectedServer.serverId)) {
                        contains = true;
                        break;
                    }
                }
                checkBox.setChecked(contains);
                return;
            }
        } else {
            // The generic (country-less) group is checked when its VIP flag matches the selection.
            boolean selectedVip = selected == null ? false : selected.vip;
            // A null selection counts as non-VIP, so in that case the free generic group is the
            // one checked.
            if (group.country == null && group.vip == selectedVip) {
                checkBox.setChecked(true);
                return;
            }
        }
        checkBox.setChecked(false);
    }

}
