/*
 * Binds the nine view fields of MallVoucherAdapter.ViewHolder to views in an inflated coupon row,
 * and clears them again. The constructor finds each view by id in the source and casts it to the
 * field's type. unbind drops the holder reference and sets every field to null. Binding must come
 * before unbind, and unbind works only once.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class MallVoucherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MallVoucherAdapter.ViewHolder target;

  public MallVoucherAdapter$ViewHolder_ViewBinding(MallVoucherAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id is required: a missing view, or one of another class, throws at once with the field
    // named in the message.
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvshopsname = Utils.findRequiredViewAsType(source, R.id.tv_shopsname, "field 'tvshopsname'", TextView.class);
    target.tv_yuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tv_yuan'", TextView.class);
    target.superscript = Utils.findRequiredViewAsType(source, R.id.superscript, "field 'superscript'", ImageView.class);
    target.couponsBackground = Utils.findRequiredViewAsType(source, R.id.couponsBackground, "field 'couponsBackground'", LinearLayout.class);
    target.couponType = Utils.findRequiredViewAsType(source, R.id.couponType, "field 'couponType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MallVoucherAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEndTime = null;
    target.tvPrice = null;
    target.name = null;
    target.title = null;
    target.tvshopsname = null;
    target.tv_yuan = null;
    target.superscript = null;
    target.couponsBackground = null;
    target.couponType = null;
  }
}
