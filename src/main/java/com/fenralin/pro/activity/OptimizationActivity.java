/*
 * Builds a portrait screen with a two-page tabbed pager: AppListFragment is added first and
 * SiteListFragment second, titled with strings ml and mm. The back and done images both call the
 * inherited goBack(). The progress bar is hidden once the pager is wired.
 */
package com.fenralin.pro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.fenralin.pro.R;

import com.fenralin.pro.adapter.TabPagerAdapter;
import app.selection.AppListFragment;
import app.selection.SiteListFragment;

import base.BackActivity;

public class OptimizationActivity extends BackActivity {
    public static final int ZERO_STATE = 0;
    @BindView(R.id.bf)
    public TextView activity_name;
    @BindView(R.id.jb)
    public ImageView backToActivity;
    @BindView(R.id.kr)
    public LinearLayout bannerAdHolder;
    @BindView(R.id.jk)
    public ImageView ivDone;
    @BindView(R.id.p1)
    public ProgressBar progressBar;
    @BindView(R.id.sg)
    public TabLayout tabTypes;
    @BindView(R.id.ww)
    public ViewPager vpTypes;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding must follow setContentView, because OptimizationActivity_ViewBinding searches
        // the window's views and throws on any missing id.
        ButterKnife.bind(this);

        this.activity_name.setText(R.string.ne);
        this.backToActivity.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                goBack();
            }
        });

        this.ivDone.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                goBack();
            }
        });

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new AppListFragment(), getString(R.string.ml));
        pagerAdapter.addFragment(new SiteListFragment(), getString(R.string.mm));
        this.vpTypes.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per adapter page and takes each tab's text from the
        // adapter's page titles.
        this.tabTypes.setupWithViewPager(this.vpTypes);
        // The progress bar is hidden every time, right after the pager is set up; nothing in this
        // class shows it again.
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


}
