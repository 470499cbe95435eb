/*
 * Binds the three rows of the account screen and routes a tap on any of them to itemClick with the
 * tapped view, which tells them apart by id. unbind nulls the same three fields.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;

public class MyAccountActivity$$ViewBinder<T extends com.braratro.app.activity.MyAccountActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_balance, "field 'layoutBalance' and method 'itemClick'");
    target.layoutBalance = finder.castView(view, R.id.layout_balance, "field 'layoutBalance'");
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_integral, "field 'layoutIntegral' and method 'itemClick'");
    target.layoutIntegral = finder.castView(view, R.id.layout_integral, "field 'layoutIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon' and method 'itemClick'");
    target.layoutCoupon = finder.castView(view, R.id.layout_coupon, "field 'layoutCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.layoutBalance = null;
    target.layoutIntegral = null;
    target.layoutCoupon = null;
  }
}
