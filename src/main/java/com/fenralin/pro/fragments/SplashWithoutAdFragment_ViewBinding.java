/*
 * Binds the three views of the splash layout into SplashWithoutAdFragment's fields, looking each
 * up by ID and casting it to its widget type. It matches the binder for the ad-showing splash, and
 * both use the same three IDs.
 */
package com.fenralin.pro.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.pro.R;

import butterknife.internal.Utils;

public class SplashWithoutAdFragment_ViewBinding implements Unbinder {

    /**
     * Each lookup is required. A missing ID, or a view of the wrong class, throws with the quoted
     * field name in the message. Lookups run in order, so the fields after the failing one stay
     * unassigned. The source view must be the root inflated from the splash layout.
     */
    public SplashWithoutAdFragment_ViewBinding(SplashWithoutAdFragment target, View source) {
        target.parent = Utils.castView(
                Utils
                        .findRequiredView(source, R.id.oe, "field 'parent'"),
                        R.id.oe, "field 'parent'",
                        LinearLayout.class
        );
        target.tvLoading = Utils.castView(
                Utils
                        .findRequiredView(source, R.id.v3, "field 'tvLoading'"),
                        R.id.v3, "field 'tvLoading'",
                        TextView.class
        );
        target.pbStartup = Utils.castView(
                Utils
                        .findRequiredView(source, R.id.oo, "field 'pbStartup'"),
                        R.id.oo, "field 'pbStartup'",
                        ProgressBar.class
        );
    }

    // The binding keeps no reference to its target, so there is nothing to release.
    @Override
    public void unbind() {
    }
}
