/*
 * Fills the back icon and the three FrameLayout containers of ConnectResultActivity from the given
 * root view.
 */
package com.fenralin.pro.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenralin.pro.R;

import butterknife.internal.Utils;

public class ConnectResultActivity_ViewBinding implements Unbinder {
    public ConnectResultActivity_ViewBinding(ConnectResultActivity target, View source) {
        // Each lookup fails with the quoted field description when the ID is absent or the view
        // has another class, instead of leaving a field null.
        target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.jb, "field 'ivBack'"), R.id.jb, "field 'ivBack'", ImageView.class);
        target.flConnectResult = Utils.castView(Utils.findRequiredView(source, R.id.hp, "field 'flConnectResult'"), R.id.hp, "field 'flConnectResult'", FrameLayout.class);
        target.flRecommend = Utils.castView(Utils.findRequiredView(source, R.id.ht, "field 'flRecommend'"), R.id.ht, "field 'flRecommend'", FrameLayout.class);
        target.flAdContainer = Utils.castView(Utils.findRequiredView(source, R.id.hn, "field 'flAdContainer'"), R.id.hn, "field 'flAdContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
