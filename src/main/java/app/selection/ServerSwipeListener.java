package app.selection;

import app.serverlist.CountryGroup;

/**
 * Row-level action by position. Group rows only expand or collapse; any other row is treated as a
 * server and passed to connectServer.
 */
public final class ServerSwipeListener implements l3.b_2 {
        public final ServerListFragment fragment;

        public ServerSwipeListener(ServerListFragment serverListFragment) {
            this.fragment = serverListFragment;
        }

        @Override
        public void a(int position) {
            k3.b_2 ping = ((k3.b_2) this.fragment.adapter.n(position));
            CountryGroup group = null;
            group = ping instanceof CountryGroup ? (CountryGroup) ping : null;
            Object localObject = group;
            if (localObject != null) {
                this.fragment.adapter.toggleExpand(position);
            }
            else {
                ServerListFragment.connectServer(fragment, position);
            }
        }
    }
