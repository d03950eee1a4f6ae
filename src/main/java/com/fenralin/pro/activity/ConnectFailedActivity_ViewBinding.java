/*
 * Fills the five view fields of ConnectFailedActivity from the given root view, one per layout ID.
 */
package com.fenralin.pro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.pro.R;

import butterknife.internal.Utils;

public class ConnectFailedActivity_ViewBinding implements Unbinder {

    public ConnectFailedActivity_ViewBinding(ConnectFailedActivity target, View source) {
        // findRequiredView fails with the quoted field description when the ID is absent, and
        // castView fails when the view has another class, so a layout change surfaces here rather
        // than as a later null.
        target.tvTip1 = Utils.castView(Utils.findRequiredView(source, R.id.up, "field 'tvTip1'"), R.id.up, "field 'tvTip1'", TextView.class);
        target.tvTip2 = Utils.castView(Utils.findRequiredView(source, R.id.uq, "field 'tvTip2'"), R.id.uq, "field 'tvTip2'", TextView.class);
        target.tvTip3 = Utils.castView(Utils.findRequiredView(source, R.id.ur, "field 'tvTip3'"), R.id.ur, "field 'tvTip3'", TextView.class);
        target.btnSwitchServer = Utils.castView(Utils.findRequiredView(source, R.id.d3, "field 'btnSwitchServer'"), R.id.d3, "field 'btnSwitchServer'", Button.class);
        target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.jb, "field 'ivBack'"), R.id.jb, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
