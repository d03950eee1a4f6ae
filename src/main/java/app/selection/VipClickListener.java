/*
 * Opens the VIP screen through MiscUtil.startVipActivity, using the host fragment's activity as
 * read at click time; a detached fragment passes null.
 */
package app.selection;

import android.view.View;

import com.fenralin.pro.fragments.BeforeConnectAdFragment;
import com.fenralin.pro.utils.MiscUtil;

public final class VipClickListener implements View.OnClickListener {
        public final BeforeConnectAdFragment fragment;

        public VipClickListener(BeforeConnectAdFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {

            final BeforeConnectAdFragment hostFragment = this.fragment;
            MiscUtil.startVipActivity(hostFragment.getActivity());
        }
    }
