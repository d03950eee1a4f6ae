/*
 * Binds PremiumActivity's annotated views by id and routes clicks on the close view to
 * onViewCloseClicked. unbind only detaches that click listener and leaves the field assignments on
 * the activity in place.
 */
package com.fenralin.pro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenralin.pro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremiumActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the listener set on it; it is the only view this binding holds.
     */
    public View closeView;

    public PremiumActivity_ViewBinding(final PremiumActivity activity, View view) {
        // findRequiredView fails when the id is absent from the layout, and castView fails when
        // the view is not the expected class, so the layout must contain each id with a matching
        // type.
        activity.rvProducts = Utils.castView(Utils.findRequiredView(view, R.id.pu, "field 'rvProducts'"), R.id.pu, "field 'rvProducts'",
                RecyclerView.class);
        activity.btnSubscribe = Utils.castView(Utils.findRequiredView(view, R.id.d_, "field 'btnSubscribe'"), R.id.d_, "field 'btnSubscribe'",
                Button.class);
        activity.rlTrial = Utils.castView(Utils.findRequiredView(view, R.id.ck, "field 'rlTrial'"), R.id.ck, "field 'rlTrial'",
                RelativeLayout.class);
        activity.tvStatement = Utils.castView(Utils.findRequiredView(view, R.id.vw, "field 'tvStatement'"), R.id.vw, "field 'tvStatement'",
                TextView.class);
        activity.tvRecurring = Utils.castView(Utils.findRequiredView(view, R.id.vh, "field 'tvRecurring'"), R.id.vh, "field 'tvRecurring'",
                TextView.class);
        activity.tvRecurringTrial = Utils.castView(Utils.findRequiredView(view, R.id.vi, "field 'tvRecurringTrial'"), R.id.vi,
                "field 'tvRecurringTrial'", TextView.class);
        activity.tvTrial = Utils.castView(Utils.findRequiredView(view, R.id.w2, "field 'tvTrial'"), R.id.w2, "field 'tvTrial'", TextView.class);
        (closeView = Utils.findRequiredView(view, R.id.jd, "method 'onViewCloseClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    // DebouncingOnClickListener drops repeat clicks that arrive in quick
                    // succession, so one tap starts one close flow.
                    @Override
                    public final void doClick(View v) {
                        activity.onViewCloseClicked();
                    }
                });
    }

    @Override
    public void unbind() {
        // The listener is cleared before the reference is dropped; the activity fields bound above
        // keep their views.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
