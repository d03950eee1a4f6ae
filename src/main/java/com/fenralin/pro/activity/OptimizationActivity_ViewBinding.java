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

import app.click.c_2;

public class OptimizationActivity_ViewBinding implements Unbinder {
    public OptimizationActivity_ViewBinding(OptimizationActivity target, View view) {
        // Each explicit cast throws ClassCastException if the view at that id has another type.
        target.backToActivity = (ImageView) c_2.a(c_2.b(view, R.id.jb, "field 'backToActivity'"), R.id.jb, "field 'backToActivity'", ImageView.class);
        target.ivDone = (ImageView) c_2.a(c_2.b(view, R.id.jk, "field 'ivDone'"), R.id.jk, "field 'ivDone'", ImageView.class);
        target.activity_name = (TextView) c_2.a(c_2.b(view, R.id.bf, "field 'activity_name'"), R.id.bf, "field 'activity_name'", TextView.class);
        target.tabTypes = (TabLayout) c_2.a(c_2.b(view, R.id.sg, "field 'tabTypes'"), R.id.sg, "field 'tabTypes'", TabLayout.class);
        target.vpTypes = (ViewPager) c_2.a(c_2.b(view, R.id.ww, "field 'vpTypes'"), R.id.ww, "field 'vpTypes'", ViewPager.class);
        target.progressBar = (ProgressBar) c_2.a(c_2.b(view, R.id.p1, "field 'progressBar'"), R.id.p1, "field 'progressBar'", ProgressBar.class);
        target.bannerAdHolder = (LinearLayout) c_2.a(c_2.b(view, R.id.kr, "field 'bannerAdHolder'"), R.id.kr, "field 'bannerAdHolder'", LinearLayout.class);
    }

}
