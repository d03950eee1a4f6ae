/*
 * Type 0 shares the app through MiscUtil.tellFriend from a ConnectResultActivity. Any other value
 * acts on ProxyAppActivity's select-all box. Unlike ResultActionClickListener, this listener never
 * sets the box, and it reads checked with the opposite meaning.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.activity.ConnectResultActivity;
import com.fenralin.pro.activity.ProxyAppActivity;
import com.fenralin.pro.utils.MiscUtil;

import base.BaseActivity;

public final class ShareSelectAllClickListener implements View.OnClickListener {
    public final int type;

    public final BaseActivity target;

    public ShareSelectAllClickListener(BaseActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                final ConnectResultActivity activity = (ConnectResultActivity) target;
                MiscUtil.tellFriend(activity);
                break;
            default:
                final ProxyAppActivity proxyAppActivity = (ProxyAppActivity) target;
                // The box has already turned over when this runs, and its new state picks the
                // action: unchecked selects every app; checked clears the selection and saves it.
                boolean isChecked = proxyAppActivity.cbSelectAll.isChecked();
                if (!isChecked) {
                    proxyAppActivity.appAdapter.selectAll();
                } else {
                    // After clearing, saveSelection stores the emptied set and
                    // notifyDataSetChanged redraws the rows; the selectAll branch calls neither
                    // here.
                    proxyAppActivity.appAdapter.selectedApps.clear();
                    proxyAppActivity.appAdapter.saveSelection();
                    proxyAppActivity.appAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
