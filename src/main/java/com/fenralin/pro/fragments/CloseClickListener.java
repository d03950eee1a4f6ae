package com.fenralin.pro.fragments;

import app.click.b_2;

/**
 * Forwards clicks on the close view to the fragment's onClickClose.
 */
public final class CloseClickListener extends b_2 {
    public final BeforeConnectAdFragment fragment;

    public CloseClickListener(BeforeConnectAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        this.fragment.onClickClose();
    }
}
