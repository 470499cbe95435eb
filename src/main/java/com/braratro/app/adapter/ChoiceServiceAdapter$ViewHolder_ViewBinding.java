/*
 * Wires the ten view fields of a ChoiceServiceAdapter.ViewHolder to views found under a row's root
 * view, and later clears them again. The constructor looks up each field by resource ID through
 * ButterKnife's Utils, which checks both that the view exists and that it has the expected type.
 * unbind nulls the same fields, and it can succeed only once per instance: a second call finds no
 * target and throws.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class ChoiceServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChoiceServiceAdapter.ViewHolder target;

  /**
   * The lookups throw if any ID is missing under source or a view is not of the requested class,
   * so the row layout must contain all ten IDs with matching view types.
   */
  public ChoiceServiceAdapter$ViewHolder_ViewBinding(ChoiceServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.civ_pic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civ_pic'", CircleImageView.class);
    target.tech_name = Utils.findRequiredViewAsType(source, R.id.tech_name, "field 'tech_name'", TextView.class);
    target.storeTime = Utils.findRequiredViewAsType(source, R.id.storeTime, "field 'storeTime'", TextView.class);
    target.storeDur = Utils.findRequiredViewAsType(source, R.id.storeDur, "field 'storeDur'", TextView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.tech_price = Utils.findRequiredViewAsType(source, R.id.tech_price, "field 'tech_price'", TextView.class);
    target.shoppingcart_delete = Utils.findRequiredViewAsType(source, R.id.shoppingcart_delete, "field 'shoppingcart_delete'", RelativeLayout.class);
    target.tv_free_name = Utils.findRequiredViewAsType(source, R.id.tv_free_name, "field 'tv_free_name'", TextView.class);
    target.ll_free = Utils.findRequiredViewAsType(source, R.id.ll_free, "field 'll_free'", LinearLayout.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChoiceServiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the check above,
    // instead of nulling the fields a second time.
    this.target = null;

    target.civ_pic = null;
    target.tech_name = null;
    target.storeTime = null;
    target.storeDur = null;
    target.sum = null;
    target.tech_price = null;
    target.shoppingcart_delete = null;
    target.tv_free_name = null;
    target.ll_free = null;
    target.tv_details = null;
  }
}
