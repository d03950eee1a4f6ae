package com.fenralin.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenralin.ad.AdManager;
import com.fenralin.pro.R;
import com.fenralin.pro.utils.MiscUtil;

import g4.ya_2;

import g9.j_2;

import nb.b_2;

import app.base.VpnTask;

import app.selection.AdViewObserver;
import app.selection.VipClickListener;

/**
 * Shows the ad loaded under the key "beforeConnect" and a recommendation view.
 */
public class BeforeConnectAdFragment extends VpnTask {
    @BindView(R.id.hn)
    public FrameLayout flAdContainer;
    @BindView(R.id.ht)
    public FrameLayout flRecommend;

    @OnClick(R.id.jd)
    public void onClickClose() {
        // Reports how long the screen was open before the close event is posted.
        MiscUtil.logFAEvent("leave", "name", getClass().getSimpleName(), "time", System.currentTimeMillis() - enterTime);
        ya_2 evt = new ya_2((Object) null);
        b_2.b().f(evt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bw, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same key as loadAd, so this screen's ad is the one released.
        AdManager.getInstance().destroyAd("beforeConnect");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // No ad is requested once the fragment is detached from its context.
        if (getContext() != null) {
            AdViewObserver observer = new AdViewObserver(this);
            j_2 observable = AdManager.getInstance().loadAd(getContext(), "beforeConnect");
            observable = observable.e(h8.d_2.a(lifecycleSubject, i8.c_2.b));
            observable.b(observer);
        }
        // The recommendation container must hold at least one child in the layout.
        flRecommend.getChildAt(0).setOnClickListener(new VipClickListener(this));
    }


}
