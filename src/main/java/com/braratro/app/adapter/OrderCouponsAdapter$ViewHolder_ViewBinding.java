/*
 * Binds the eight view fields of an OrderCouponsAdapter.ViewHolder to a coupon row by id and
 * class, and clears them again. The constructor resolves each field under the source view. It
 * throws with the field's name if a view is missing or has the wrong class. unbind sets the same
 * fields to null and can run only once.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class OrderCouponsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value means the bindings are already gone, so a later unbind
   * throws.
   */
  private OrderCouponsAdapter.ViewHolder target;

  public OrderCouponsAdapter$ViewHolder_ViewBinding(OrderCouponsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvshopsname = Utils.findRequiredViewAsType(source, R.id.tv_shopsname, "field 'tvshopsname'", TextView.class);
    target.tv_yuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tv_yuan'", TextView.class);
    target.superscript = Utils.findRequiredViewAsType(source, R.id.superscript, "field 'superscript'", ImageView.class);
    target.couponsBackground = Utils.findRequiredViewAsType(source, R.id.couponsBackground, "field 'couponsBackground'", LinearLayout.class);
    target.couponType = Utils.findRequiredViewAsType(source, R.id.couponType, "field 'couponType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields are nulled, so any further unbind call fails the
    // check above.
    OrderCouponsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEndTime = null;
    target.tvPrice = null;
    target.title = null;
    target.tvshopsname = null;
    target.tv_yuan = null;
    target.superscript = null;
    target.couponsBackground = null;
    target.couponType = null;
  }
}
