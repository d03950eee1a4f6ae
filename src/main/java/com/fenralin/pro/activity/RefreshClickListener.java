package com.fenralin.pro.activity;

import app.click.b_2;

/**
 * Forwards a refresh-icon tap to LocationActivity.refresh.
 */
public final class RefreshClickListener extends b_2 {

    public final LocationActivity activity;


    public RefreshClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.refresh();
    }
}
