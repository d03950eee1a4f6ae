/*
 * Binds SplashWithAdFragment's root LinearLayout, loading TextView and startup ProgressBar by
 * resource id. Construction fails if any view is missing or has a different widget type. The
 * fragment's ButterKnife.bind call in onCreateView creates this binding. unbind releases nothing,
 * so the fields keep their views.
 */
package com.fenralin.pro.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenralin.pro.R;

public class SplashWithAdFragment_ViewBinding implements Unbinder {
    public SplashWithAdFragment_ViewBinding(SplashWithAdFragment splashAdFragment, View view) {
        splashAdFragment.parent = (LinearLayout) Utils.castView(Utils.findRequiredView(view, R.id.oe,
                "field 'parent'"), R.id.oe, "field 'parent'", LinearLayout.class);
        splashAdFragment.tvLoading = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.v3, "field 'tvLoading'"), R.id.v3, "field 'tvLoading'", TextView.class);
        splashAdFragment.pbStartup = (ProgressBar) Utils.castView(Utils.findRequiredView(view, R.id.oo, "field 'pbStartup'"), R.id.oo, "field 'pbStartup'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
