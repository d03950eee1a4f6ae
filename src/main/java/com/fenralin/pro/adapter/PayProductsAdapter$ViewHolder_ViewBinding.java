/*
 * Binds the eight views of one product row into a PayProductsAdapter.ViewHolder. Each field is
 * looked up in the row view by its resource id and then cast to its widget type. If an id is
 * missing or has the wrong type, construction fails, so any layout used for product rows must keep
 * all eight ids. The ViewHolder constructor's ButterKnife.bind call creates this binding for the
 * holder class.
 */
package com.fenralin.pro.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenralin.pro.R;

public class PayProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PayProductsAdapter$ViewHolder_ViewBinding(PayProductsAdapter.ViewHolder viewHolder, View view) {
    // The id is passed twice: once to find the view and once so the cast can name it in its error.
    viewHolder.flBackground = (FrameLayout) Utils.castView(Utils.findRequiredView(view, R.id.ho,
        "field 'flBackground'"), R.id.ho, "field 'flBackground'", FrameLayout.class);
    viewHolder.tvPriceTotal = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.va, "field 'tvPriceTotal'"), R.id.va, "field 'tvPriceTotal'", TextView.class);
    viewHolder.tvPriceMonthly = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.vb, "field 'tvPriceMonthly'"), R.id.vb, "field 'tvPriceMonthly'", TextView.class);
    viewHolder.ivChoose = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.jc, "field 'ivChoose'"), R.id.jc, "field 'ivChoose'", ImageView.class);
    viewHolder.tvPayState = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.v9, "field 'tvPayState'"), R.id.v9, "field 'tvPayState'", TextView.class);
    viewHolder.tvUnitCount = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.w4, "field 'tvUnitCount'"), R.id.w4, "field 'tvUnitCount'", TextView.class);
    viewHolder.tvUnit = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.w3, "field 'tvUnit'"), R.id.w3, "field 'tvUnit'", TextView.class);
    viewHolder.tvPriceSave = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.vc, "field 'tvPriceSave'"), R.id.vc, "field 'tvPriceSave'", TextView.class);
  }

  /**
   * Nothing is released here, so the holder's fields keep pointing at the row views after
   * unbinding.
   */
  @Override
  public void unbind() {
  }
}
