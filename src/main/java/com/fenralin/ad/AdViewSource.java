package com.fenralin.ad;

import android.content.Context;
import android.view.View;

import h7.k_2;
import h7.l_2;
import h7.m_2;

class AdViewSource implements m_2<View> {

    final AdManager adManager;
    final AdManager.PreparedAd preparedAd;
    final String slot;
    final Context context;

    AdViewSource(AdManager adManager, AdManager.PreparedAd preparedAd, String slot, Context context) {
        this.adManager = adManager;
        this.preparedAd = preparedAd;
        this.slot = slot;
        this.context = context;
    }

    @Override
    public void a(l_2<View> observer) {

        k_2.y(preparedAd.ready)
                .O(a8.a_2.d())
                .C(g7.b_2.e())
                .d(new ReadyObserver(this, observer));
    }
}
