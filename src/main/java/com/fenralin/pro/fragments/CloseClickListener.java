/*
 * Forwards a click on the close view to BeforeConnectAdFragment.onClickClose.
 * DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
 */
package com.fenralin.pro.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CloseClickListener extends DebouncingOnClickListener {
    public final BeforeConnectAdFragment fragment;

    public CloseClickListener(BeforeConnectAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        this.fragment.onClickClose();
    }
}
