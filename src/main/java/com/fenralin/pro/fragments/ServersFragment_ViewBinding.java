package com.fenralin.pro.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.fenralin.pro.R;

import text.StringDecoder;

import binding.DebouncingClickListener;
import binding.ViewUtils;

public class ServersFragment_ViewBinding implements Unbinder {
  public ServersFragment_ViewBinding(final ServersFragment target, View source) {
    target.serversTablayout = ViewUtils.findRequiredViewAsType(source, R.id.qu, StringDecoder.decode(new byte[]{}, new byte[]{}), TabLayout.class);
    target.serversViewPager = ViewUtils.findRequiredViewAsType(source, R.id.qv, StringDecoder.decode(new byte[]{}, new byte[]{}), ViewPager.class);
    target.activityName = ViewUtils.findRequiredViewAsType(source, R.id.bf, StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
    target.progressBar = ViewUtils.findRequiredViewAsType(source, R.id.qt, StringDecoder.decode(new byte[]{}, new byte[]{}), ProgressBar.class);
    target.ivRightRefresh = ViewUtils.findRequiredViewAsType(source, R.id.jt, StringDecoder.decode(new byte[]{}, new byte[]{}), ImageView.class);
    View view;
    view = ViewUtils.findRequiredView(source, R.id.j_, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.clickableView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.clickableView != null)  {
      this.clickableView.setOnClickListener(null);
    }
  }

  private View clickableView;
}
