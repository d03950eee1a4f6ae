/*
 * Builds the quit screen. It binds the ad container with ButterKnife and wires the confirm and
 * cancel rows to shared listener instances. Once the view exists, it fills the container with the
 * "quit" ad unless MiscUtil reports no-ad status for the context. The ad stream is composed with
 * the fragment's lifecycleTransformer, and a back press is consumed by posting the cancel event.
 */
package com.fenralin.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenralin.ad.AdManager;
import com.fenralin.pro.R;
import com.fenralin.pro.utils.MiscUtil;

import org.greenrobot.eventbus.EventBus;

import app.base.BaseFragment;
import app.events.QuitCancelEvent;
import app.selection.QuitCancelListener;
import app.selection.QuitConfirmListener;

/**
 * The quit screen the main screen shows on back: confirm posts QuitConfirmEvent (the main screen
 * leaves), cancel posts QuitCancelEvent (it stays). Back while shown counts as cancel.
 */
public class QuitAppFragment extends BaseFragment {
    public static final int NO_FLAG = 0;
    public static final String TAG = "quitApp";

    @BindView(R.id.hn)
    public FrameLayout flAdContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quit_app, container, false);
        // Binding must come before onViewCreated, which writes to flAdContainer.
        ButterKnife.bind(this, view);
        view.findViewById(R.id.tvQuitConfirm).setOnClickListener(QuitConfirmListener.INSTANCE);
        view.findViewById(R.id.tvQuitCancel).setOnClickListener(QuitCancelListener.INSTANCE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad the main screen preloaded under "quit" fills the slot; skipped without ads.
        if (getContext() != null && !MiscUtil.isNoAD(getContext())) {
            // A load error is ignored and leaves the container as it was inflated.
            AdManager.getInstance().load(getContext(), "quit")
                    .compose(this.<View>lifecycleTransformer())
                    .subscribe(adView -> {
                        // Clearing first means each emitted view replaces the previous one instead
                        // of stacking below it.
                        flAdContainer.removeAllViews();
                        flAdContainer.addView(adView);
                    }, error -> {
                    });
        }
    }

    @Override
    public boolean onBackPressed() {
        EventBus.getDefault().post(new QuitCancelEvent());
        // Returns true after posting, which reports the press as handled.
        return true;
    }
}
