/*
 * Fragment that loads and shows the ad for the "beforeConnect" slot. onViewCreated subscribes an
 * AdViewObserver to AdManager's load stream, composed with the fragment's lifecycle transformer,
 * and wires the first child of flRecommend to a VipClickListener. onDestroyView destroys the same
 * slot. The close button logs the time spent and posts a BeforeConnectAdClosedEvent on the default
 * EventBus, and this fragment does not remove itself.
 */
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

import app.events.BeforeConnectAdClosedEvent;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import app.base.BaseFragment;

import app.selection.AdViewObserver;
import app.selection.VipClickListener;

public class BeforeConnectAdFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.hn)
    public FrameLayout flAdContainer;
    @BindView(R.id.ht)
    public FrameLayout flRecommend;

    @OnClick(R.id.jd)
    public void onClickClose() {
        // The logged time is the milliseconds elapsed since BaseFragment's enterTime.
        MiscUtil.logFAEvent("leave", "name", getClass().getSimpleName(), "time", System.currentTimeMillis() - enterTime);
        BeforeConnectAdClosedEvent evt = new BeforeConnectAdClosedEvent(null);
        EventBus.getDefault().post(evt);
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
        // The slot name must match the one loaded in onViewCreated so the same ad is released.
        AdManager.getInstance().destroyAd("beforeConnect");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Without a context no ad is requested, but the recommend click below is still wired.
        if (getContext() != null) {
            AdViewObserver observer = new AdViewObserver(this);
            Observable<View> observable = AdManager.getInstance().load(getContext(), "beforeConnect");
            observable = observable.compose(this.<View>lifecycleTransformer());
            observable.subscribe(observer);
        }
        // flRecommend must already have a child from the layout, otherwise getChildAt(0) returns
        // null and this line throws.
        flRecommend.getChildAt(0).setOnClickListener(new VipClickListener(this));
    }


}
