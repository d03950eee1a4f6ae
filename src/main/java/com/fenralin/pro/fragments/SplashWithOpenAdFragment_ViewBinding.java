package com.fenralin.pro.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.pro.R;

import app.click.c_2;

public class SplashWithOpenAdFragment_ViewBinding implements Unbinder {

    public SplashWithOpenAdFragment_ViewBinding(SplashWithOpenAdFragment target, View source) {
        target.parent = c_2.a(
                c_2
                        .b(source, R.id.oe, "field 'parent'"),
                        R.id.oe, "field 'parent'",
                        LinearLayout.class
        );
        target.tvLoading = c_2.a(
                c_2
                        .b(source, R.id.v3, "field 'tvLoading'"),
                        R.id.v3, "field 'tvLoading'",
                        TextView.class
        );
        target.pbStartup = c_2.a(
                c_2
                        .b(source, R.id.oo, "field 'pbStartup'"),
                        R.id.oo, "field 'pbStartup'",
                        ProgressBar.class
        );
    }
}
