/*
 * Binds MyCouponsActivity's coupon list, empty text and confirm button from the inflated layout by
 * resource id, each as a required view, and nulls all three on unbind so the activity stops
 * referencing them.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class MyCouponsActivity$$ViewBinder<T extends MyCouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_coupons, "field 'lvCoupons'");
    target.lvCoupons = finder.castView(view, R.id.lv_coupons, "field 'lvCoupons'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    // This is the confirm button whose click hands the selection back to the caller.
    view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
  }

  @Override public void unbind(T target) {
    target.lvCoupons = null;
    target.empty = null;
    target.ok = null;
  }
}
