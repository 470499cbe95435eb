/*
 * Connects MyCouponsActivity's coupon list, empty-text and OK fields to the views with matching
 * ids under a source view, and sets all three to null on unbind.
 */
package com.braratro.app.ui.activity.purchase.chooseCoupon;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class MyCouponsActivity_ViewBinding implements Unbinder {
  private MyCouponsActivity target;

  public MyCouponsActivity_ViewBinding(MyCouponsActivity target) {
    // Starts the lookup from the window's decor view, which needs the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponsActivity_ViewBinding(MyCouponsActivity target, View source) {
    this.target = target;

    // Lookup fails when the id is missing or the view has another type, naming the field in the
    // failure.
    target.lvCoupons = Utils.findRequiredViewAsType(source, R.id.lv_coupons, "field 'lvCoupons'", LoadMoreListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCouponsActivity target = this.target;
    // A second unbind throws, since the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCoupons = null;
    target.empty = null;
    target.ok = null;
  }
}
