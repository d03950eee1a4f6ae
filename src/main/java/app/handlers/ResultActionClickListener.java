/*
 * Here type picks the action and the class of target. Type 0 opens the VIP screen from
 * ConnectResultActivity. Type 1 runs target as a plain Runnable. Any other value toggles
 * select-all in ProxyAppActivity.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.activity.ConnectResultActivity;
import com.fenralin.pro.activity.ProxyAppActivity;
import com.fenralin.pro.utils.MiscUtil;

public final class ResultActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ResultActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                final ConnectResultActivity activity = (ConnectResultActivity) target;
                MiscUtil.startVipActivity(activity);
                break;
            case 1:
                final Runnable runnable = (Runnable) target;
                runnable.run();
                break;
            default:
                final ProxyAppActivity proxyAppActivity = (ProxyAppActivity) target;
                // The box is read before this handler flips it at the end. Checked selects every
                // app; unchecked clears the selection, saves it and redraws the list.
                boolean isChecked = proxyAppActivity.cbSelectAll.isChecked();
                if (isChecked) {
                    proxyAppActivity.appAdapter.selectAll();
                } else {
                    proxyAppActivity.appAdapter.selectedApps.clear();
                    proxyAppActivity.appAdapter.saveSelection();
                    proxyAppActivity.appAdapter.notifyDataSetChanged();
                }
                // The box is flipped last so its state reverses after each action: checked becomes
                // unchecked once all apps are selected, and the reverse after clearing.
                proxyAppActivity.cbSelectAll.setChecked(!isChecked);
                break;
        }
    }
}
