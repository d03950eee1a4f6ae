package com.fenralin.pro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenralin.pro.R;

import app.click.b_2;
import app.click.c_2;

/**
 * Assigns PremiumActivity's views by id and wires the close view. Every id used here must exist in
 * layout ac, or binding fails.
 */
public class PremiumActivity_ViewBinding implements Unbinder {
    /**
     * Holds the view that carries the close listener.
     */
    public View closeView;

    public PremiumActivity_ViewBinding(final PremiumActivity activity, View view) {
        activity.rvProducts = c_2.a(c_2.b(view, R.id.pu, "field 'rvProducts'"), R.id.pu, "field 'rvProducts'",
                RecyclerView.class);
        activity.btnSubscribe = c_2.a(c_2.b(view, R.id.d_, "field 'btnSubscribe'"), R.id.d_, "field 'btnSubscribe'",
                Button.class);
        activity.rlTrial = c_2.a(c_2.b(view, R.id.ck, "field 'rlTrial'"), R.id.ck, "field 'rlTrial'",
                RelativeLayout.class);
        activity.tvStatement = c_2.a(c_2.b(view, R.id.vw, "field 'tvStatement'"), R.id.vw, "field 'tvStatement'",
                TextView.class);
        activity.tvRecurring = c_2.a(c_2.b(view, R.id.vh, "field 'tvRecurring'"), R.id.vh, "field 'tvRecurring'",
                TextView.class);
        activity.tvRecurringTrial = c_2.a(c_2.b(view, R.id.vi, "field 'tvRecurringTrial'"), R.id.vi,
                "field 'tvRecurringTrial'", TextView.class);
        activity.tvTrial = c_2.a(c_2.b(view, R.id.w2, "field 'tvTrial'"), R.id.w2, "field 'tvTrial'", TextView.class);
        (closeView = c_2.b(view, R.id.jd, "method 'onViewCloseClicked'"))
                .setOnClickListener(new b_2() {
                    @Override
                    public final void a() {
                        // Close clicks go through onViewCloseClicked, which decides between
                        // finishing and showing the trial dialog.
                        activity.onViewCloseClicked();
                    }
                });
    }
}
