/*
 * Forwards a debounced click to LocationActivity.onViewClicked(); DebouncingOnClickListener drops
 * rapid repeat clicks before doClick runs.
 */
package com.fenralin.pro.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MaskClickListener extends DebouncingOnClickListener {

    public final LocationActivity activity;


    public MaskClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.onViewClicked();
    }
}
