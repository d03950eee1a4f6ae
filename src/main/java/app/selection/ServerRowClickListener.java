/*
 * Handles taps on the server list. Country group rows toggle open or closed, and every other row
 * is connected through ServerListFragment.connectServer with its position.
 */
package app.selection;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.serverlist.CountryGroup;

/**
 * Row-level action by position. Group rows only expand or collapse; any other row is treated as a
 * server and passed to connectServer.
 */
public final class ServerRowClickListener implements OnItemClickListener {
        public final ServerListFragment fragment;

        public ServerRowClickListener(ServerListFragment serverListFragment) {
            this.fragment = serverListFragment;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The item is read from the fragment's own adapter, and the adapter argument is
            // ignored.
            BaseNode node = this.fragment.adapter.getItem(position);
            CountryGroup group = null;
            // A null node, or any node that is not a CountryGroup, leaves group null and is
            // therefore sent to connectServer.
            group = node instanceof CountryGroup ? (CountryGroup) node : null;
            if (group != null) {
                this.fragment.adapter.toggleExpand(position);
            }
            else {
                ServerListFragment.connectServer(fragment, position);
            }
        }
    }
