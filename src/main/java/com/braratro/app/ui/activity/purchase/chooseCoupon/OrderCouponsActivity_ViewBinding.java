/*
 * Connects OrderCouponsActivity's coupon list, empty-text and OK fields to the views with matching
 * ids under a source view, and sets all three to null on unbind.
 */
package com.braratro.app.ui.activity.purchase.chooseCoupon;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class OrderCouponsActivity_ViewBinding implements Unbinder {
  private OrderCouponsActivity target;

  public OrderCouponsActivity_ViewBinding(OrderCouponsActivity target) {
    // With no source view, lookup starts at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public OrderCouponsActivity_ViewBinding(OrderCouponsActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the expected type, naming the
    // field in the failure.
    target.lvCoupons = Utils.findRequiredViewAsType(source, R.id.lv_coupons, "field 'lvCoupons'", LoadMoreListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderCouponsActivity target = this.target;
    // unbind can run once; after it the target is gone and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCoupons = null;
    target.empty = null;
    target.ok = null;
  }
}
