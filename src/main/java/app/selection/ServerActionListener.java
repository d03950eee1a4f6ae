/*
 * Routes taps on child views of server rows. Three of the ids choose the row's server through
 * connectServer, one toggles the row's expansion, and any other id is ignored.
 */
package app.selection;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.fenralin.pro.R;

public final class ServerActionListener implements OnItemChildClickListener {
        public final ServerListFragment fragment;

        public ServerActionListener(ServerListFragment serverListFragment) {
            this.fragment = serverListFragment;
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            view.getId();
            int viewId = view.getId();
            // These four ids are the ones ServerListFragment registers with addChildClickViewIds.
            switch (viewId) {
                case R.id.dx:
                case R.id.jz:
                case R.id.vu: {
                    ServerListFragment.connectServer(fragment, position);
                    break;
                }
                case R.id.jm: {
                    this.fragment.adapter.toggleExpand(position);
                    break;
                }
            }


        }
    }
