package com.fenralin.pro.activity;

import app.click.b_2;

/**
 * Forwards a mask-view tap to LocationActivity.onViewClicked.
 */
public final class MaskClickListener extends b_2 {

    public final LocationActivity activity;


    public MaskClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.onViewClicked();
    }
}
