/*
 * Binds views from an inflated layout into the fields of a ServersFragment and wires one click
 * handler. The constructor fills five typed fields (tab layout, view pager, title text, progress
 * bar, refresh icon), then finds one more view and sends its debounced clicks to
 * target.onViewClicked(). That view is kept in clickableView so unbind() can later detach the
 * listener.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ServersFragment_ViewBinding implements Unbinder {
  public ServersFragment_ViewBinding(final ServersFragment target, View source) {
    // Each lookup is required: a missing id or a view of another class makes construction fail
    // instead of leaving the field null.
    target.serversTablayout = Utils.findRequiredViewAsType(source, R.id.qu, StringDecoder.decode(new byte[]{}, new byte[]{}), TabLayout.class);
    target.serversViewPager = Utils.findRequiredViewAsType(source, R.id.qv, StringDecoder.decode(new byte[]{}, new byte[]{}), ViewPager.class);
    target.activityName = Utils.findRequiredViewAsType(source, R.id.bf, StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.qt, StringDecoder.decode(new byte[]{}, new byte[]{}), ProgressBar.class);
    target.ivRightRefresh = Utils.findRequiredViewAsType(source, R.id.jt, StringDecoder.decode(new byte[]{}, new byte[]{}), ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.j_, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Kept so unbind() can reach this view after the constructor ends.
    this.clickableView = view;
    // The debouncing listener drops a repeat tap that lands before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the listener stops later taps from calling back into the fragment after unbinding.
    if (this.clickableView != null)  {
      this.clickableView.setOnClickListener(null);
    }
  }

  private View clickableView;
}
