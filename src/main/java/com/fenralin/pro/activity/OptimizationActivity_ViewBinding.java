/*
 * Fills OptimizationActivity's seven @BindView fields when ButterKnife.bind(this) runs in
 * onCreate. Each lookup is required, and each view is cast to its field's type. No clicks are
 * wired here, because onCreate sets the back and done listeners itself.
 */
package com.fenralin.pro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.fenralin.pro.R;

import butterknife.internal.Utils;

public class OptimizationActivity_ViewBinding implements Unbinder {
    public OptimizationActivity_ViewBinding(OptimizationActivity target, View view) {
        target.backToActivity = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.jb, "field 'backToActivity'"), R.id.jb, "field 'backToActivity'", ImageView.class);
        target.ivDone = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.jk, "field 'ivDone'"), R.id.jk, "field 'ivDone'", ImageView.class);
        target.activity_name = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.bf, "field 'activity_name'"), R.id.bf, "field 'activity_name'", TextView.class);
        // TabLayout comes from Material Components and ViewPager from androidx, so a plain view
        // under sg or ww fails the cast check.
        target.tabTypes = (TabLayout) Utils.castView(Utils.findRequiredView(view, R.id.sg, "field 'tabTypes'"), R.id.sg, "field 'tabTypes'", TabLayout.class);
        target.vpTypes = (ViewPager) Utils.castView(Utils.findRequiredView(view, R.id.ww, "field 'vpTypes'"), R.id.ww, "field 'vpTypes'", ViewPager.class);
        target.progressBar = (ProgressBar) Utils.castView(Utils.findRequiredView(view, R.id.p1, "field 'progressBar'"), R.id.p1, "field 'progressBar'", ProgressBar.class);
        // Order matters only on failure: an exception here leaves the six earlier fields set and
        // this one null.
        target.bannerAdHolder = (LinearLayout) Utils.castView(Utils.findRequiredView(view, R.id.kr, "field 'bannerAdHolder'"), R.id.kr, "field 'bannerAdHolder'", LinearLayout.class);
    }

    // The views go with the activity; nothing is held here to release.
    @Override
    public void unbind() {
    }
}
