/*
 * Connects LocationActivity's fields and clicks to its layout; ButterKnife.bind(activity) finds
 * this class by name and calls the constructor with the window's decor view. Each field comes from
 * a required lookup followed by a type check. The mask and refresh views get debounced listeners
 * that call onViewClicked() and refresh(), and those views are also kept in maskViewRef and
 * refreshViewRef.
 */
package com.fenralin.pro.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.pro.R;

import butterknife.internal.Utils;

public class LocationActivity_ViewBinding implements Unbinder {
    public View maskViewRef;
    public View refreshViewRef;


    public LocationActivity_ViewBinding(LocationActivity target, View view) {
        // findRequiredView throws on a missing id and castView throws on a wrong view type.
        // Binding then stops at that line, and the later fields stay null.
        target.adContainer = (FrameLayout) Utils.castView(Utils.findRequiredView(view, R.id.bk, "field 'adContainer'"), R.id.bk, "field 'adContainer'", FrameLayout.class);
        target.ivCountryFlag = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.ji, "field 'ivCountryFlag'"), R.id.ji, "field 'ivCountryFlag'", ImageView.class);
        // The description names both the field and the method, so an error about a missing view
        // says which binding failed.
        View maskView = Utils.findRequiredView(view, R.id.wm, "field 'maskView' and method 'onViewClicked'");
        target.maskView = maskView;
        maskViewRef = maskView;
        maskView.setOnClickListener(new MaskClickListener(target));
        target.tvCity = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.ue, "field 'tvCity'"), R.id.ue, "field 'tvCity'", TextView.class);
        target.tvCountry = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.um, "field 'tvCountry'"), R.id.um, "field 'tvCountry'", TextView.class);
        target.tvIP = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.vz, "field 'tvIP'"), R.id.vz, "field 'tvIP'", TextView.class);
        target.tvLat = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.uy, "field 'tvLat'"), R.id.uy, "field 'tvLat'", TextView.class);
        target.tvLng = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.v2, "field 'tvLng'"), R.id.v2, "field 'tvLng'", TextView.class);
        target.tvRegion = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.vj, "field 'tvRegion'"), R.id.vj, "field 'tvRegion'", TextView.class);
        target.webView = (WebView) Utils.castView(Utils.findRequiredView(view, R.id.x1, "field 'webView'"), R.id.x1, "field 'webView'", WebView.class);
        target.ivBack = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.jb, "field 'ivBack'"), R.id.jb, "field 'ivBack'", ImageView.class);
        View refreshView = Utils.findRequiredView(view, R.id.jw, "field 'ivRefresh' and method 'refresh'");
        target.ivRefresh = (ImageView) Utils.castView(refreshView, R.id.jw, "field 'ivRefresh'", ImageView.class);
        refreshViewRef = refreshView;
        refreshView.setOnClickListener(new RefreshClickListener(target));

    }

    /**
     * Leaves the click listeners attached and both Ref fields set.
     */
    @Override
    public void unbind() {
    }

}
