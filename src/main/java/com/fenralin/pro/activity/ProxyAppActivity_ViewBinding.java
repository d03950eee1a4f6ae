/*
 * Assigns each of ProxyAppActivity's eight @BindView fields from the given root view and fails
 * fast when an id is missing or has the wrong view class. Unlike the premium binding, it installs
 * no click listener, so unbind has no work.
 */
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

import butterknife.internal.Utils;

public class ProxyAppActivity_ViewBinding implements Unbinder {
    /**
     * Assignment order differs from field order, but each id maps to exactly one field; R.id.bf
     * and R.id.jb are the same ids the settings screens look up for their title and back button.
     */
    public ProxyAppActivity_ViewBinding(ProxyAppActivity activity, View view) {
        activity.backToActivity = Utils.castView(Utils.findRequiredView(view, R.id.jb, "field 'backToActivity'"), R.id.jb,
                "field 'backToActivity'", ImageView.class);
        activity.ivDone = Utils.castView(Utils.findRequiredView(view, R.id.jk, "field 'ivDone'"), R.id.jk, "field 'ivDone'", ImageView.class);
        activity.activity_name = Utils.castView(Utils.findRequiredView(view, R.id.bf, "field 'activity_name'"), R.id.bf, "field 'activity_name'",
                TextView.class);
        activity.progressBar = Utils.castView(Utils.findRequiredView(view, R.id.p1, "field 'progressBar'"), R.id.p1, "field 'progressBar'",
                ProgressBar.class);
        activity.bannerAdHolder = Utils.castView(Utils.findRequiredView(view, R.id.kr, "field 'bannerAdHolder'"), R.id.kr,
                "field 'bannerAdHolder'", LinearLayout.class);
        activity.rvApp = Utils.castView(Utils.findRequiredView(view, R.id.pt, "field 'rvApp'"), R.id.pt, "field 'rvApp'", RecyclerView.class);
        activity.tvSelectAll = Utils.castView(Utils.findRequiredView(view, R.id.vn, "field 'tvSelectAll'"), R.id.vn, "field 'tvSelectAll'",
                TextView.class);
        // castView requires the view at R.id.dw to be an AppCompatCheckBox instance.
        activity.cbSelectAll = Utils.castView(Utils.findRequiredView(view, R.id.dw, "field 'cbSelectAll'"), R.id.dw, "field 'cbSelectAll'",
                AppCompatCheckBox.class);
    }

    // The views go with the activity; nothing is held here to release.
    @Override
    public void unbind() {
    }
}
