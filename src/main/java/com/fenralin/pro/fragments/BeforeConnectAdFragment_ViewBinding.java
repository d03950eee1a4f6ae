/*
 * Binds BeforeConnectAdFragment's two ad containers by id. Clicks on R.id.jd are routed through a
 * debounced CloseClickListener to onClickClose. A missing view fails during construction.
 */
package com.fenralin.pro.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenralin.pro.R;

public class BeforeConnectAdFragment_ViewBinding implements Unbinder {
    /**
     * Holds the close view that carries the listener. unbind leaves both the view and the listener
     * in place.
     */
    public View view;

    public BeforeConnectAdFragment_ViewBinding(BeforeConnectAdFragment target, View view) {

        target.flAdContainer = (FrameLayout) Utils.castView(Utils.findRequiredView(view, R.id.hn,
                "field 'flAdContainer'"), R.id.hn, "field 'flAdContainer'", FrameLayout.class);
        target.flRecommend = (FrameLayout) Utils.castView(Utils.findRequiredView(view, R.id.ht,
                "field 'flRecommend'"), R.id.ht, "field 'flRecommend'", FrameLayout.class);
        this.view = Utils.findRequiredView(view, R.id.jd, "method 'onClickClose'");
        this.view.setOnClickListener(new CloseClickListener(target));
    }

    @Override
    public void unbind() {
    }
}
