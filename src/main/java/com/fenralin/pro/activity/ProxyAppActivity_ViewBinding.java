package com.fenralin.pro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenralin.pro.R;

import app.click.c_2;

/**
 * Binds ProxyAppActivity's views by id only. All click handlers are set in onCreate. R.id.jb and
 * R.id.bf are also looked up directly by SettingActivity and SettingsActivity, so renaming them
 * affects those screens too.
 */
public class ProxyAppActivity_ViewBinding implements Unbinder {
    public ProxyAppActivity_ViewBinding(ProxyAppActivity activity, View view) {
        // The back icon and title share ids with the other toolbar screens.
        activity.backToActivity = c_2.a(c_2.b(view, R.id.jb, "field 'backToActivity'"), R.id.jb,
                "field 'backToActivity'", ImageView.class);
        // Done icon. Its handler saves the selected apps.
        activity.ivDone = c_2.a(c_2.b(view, R.id.jk, "field 'ivDone'"), R.id.jk, "field 'ivDone'", ImageView.class);
        activity.activity_name = c_2.a(c_2.b(view, R.id.bf, "field 'activity_name'"), R.id.bf, "field 'activity_name'",
                TextView.class);
        activity.progressBar = c_2.a(c_2.b(view, R.id.p1, "field 'progressBar'"), R.id.p1, "field 'progressBar'",
                ProgressBar.class);
        activity.bannerAdHolder = c_2.a(c_2.b(view, R.id.kr, "field 'bannerAdHolder'"), R.id.kr,
                "field 'bannerAdHolder'", LinearLayout.class);
        activity.rvApp = c_2.a(c_2.b(view, R.id.pt, "field 'rvApp'"), R.id.pt, "field 'rvApp'", RecyclerView.class);
        activity.tvSelectAll = c_2.a(c_2.b(view, R.id.vn, "field 'tvSelectAll'"), R.id.vn, "field 'tvSelectAll'",
                TextView.class);
        activity.cbSelectAll = c_2.a(c_2.b(view, R.id.dw, "field 'cbSelectAll'"), R.id.dw, "field 'cbSelectAll'",
                AppCompatCheckBox.class);
    }
}
