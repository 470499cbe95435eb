/*
 * Connects MallVoucherActivity's voucher list, empty-text and OK fields to the views with matching
 * ids under a source view, and sets all three to null on unbind.
 */
package com.braratro.app.ui.activity.purchase.chooseCoupon;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class MallVoucherActivity_ViewBinding implements Unbinder {
  private MallVoucherActivity target;

  public MallVoucherActivity_ViewBinding(MallVoucherActivity target) {
    // With no source view given, lookup runs from the window's decor view, so the content view
    // must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MallVoucherActivity_ViewBinding(MallVoucherActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is of another type, naming the field in
    // the failure.
    target.lvCoupons = Utils.findRequiredViewAsType(source, R.id.lv_coupons, "field 'lvCoupons'", LoadMoreListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
  }

  @Override
  public void unbind() {
    MallVoucherActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCoupons = null;
    target.empty = null;
    target.ok = null;
  }
}
