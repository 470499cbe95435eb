/*
 * Binds each view field of a coupon row holder to its child view in the row layout, and clears
 * those fields again on unbind. The constructor does every lookup at once, and unbind may run only
 * once per binding.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class MyCouponsMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; set to null on unbind, which marks this binding as spent.
   */
  private MyCouponsMenuAdapter.ViewHolder target;

  /**
   * source is the inflated row view that every id below is looked up in.
   */
  public MyCouponsMenuAdapter$ViewHolder_ViewBinding(MyCouponsMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is not of
    // the requested class, so the row layout must contain all twelve ids.
    target.imgRedOrGray = Utils.findRequiredViewAsType(source, R.id.img_red_or_gray, "field 'imgRedOrGray'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.guize = Utils.findRequiredViewAsType(source, R.id.guize, "field 'guize'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.llShowDetils = Utils.findRequiredViewAsType(source, R.id.ll_show_detils, "field 'llShowDetils'", LinearLayout.class);
    target.fenxiang = Utils.findRequiredViewAsType(source, R.id.fenxiang, "field 'fenxiang'", TextView.class);
    target.btntext = Utils.findRequiredViewAsType(source, R.id.btntext, "field 'btntext'", TextView.class);
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.llDetails = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'llDetails'", LinearLayout.class);
    target.img_top_down = Utils.findRequiredViewAsType(source, R.id.img_top_down, "field 'img_top_down'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCouponsMenuAdapter.ViewHolder target = this.target;
    // A second unbind call hits this check because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRedOrGray = null;
    target.tvPrice = null;
    target.name = null;
    target.guize = null;
    target.tvEndTime = null;
    target.llShowDetils = null;
    target.fenxiang = null;
    target.btntext = null;
    target.imgState = null;
    target.list = null;
    target.llDetails = null;
    target.img_top_down = null;
  }
}
