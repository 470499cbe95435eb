/*
 * Binds the eight annotated fields of OrderDetailAdapter.ViewHolder to the views of an order
 * detail row, and releases them. Each view is found by id under source and checked against its
 * declared class, failing with the field name in the message. unbind sets every field back to null
 * and throws if it is called again.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class OrderDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbound, which unbind uses to reject a repeated call.
   */
  private OrderDetailAdapter.ViewHolder target;

  public OrderDetailAdapter$ViewHolder_ViewBinding(OrderDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tech_civ_pic = Utils.findRequiredViewAsType(source, R.id.tech_civ_pic, "field 'tech_civ_pic'", CircleImageView.class);
    target.tech_name = Utils.findRequiredViewAsType(source, R.id.tech_name, "field 'tech_name'", TextView.class);
    target.tech_price = Utils.findRequiredViewAsType(source, R.id.tech_price, "field 'tech_price'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    target.storeTime = Utils.findRequiredViewAsType(source, R.id.storeTime, "field 'storeTime'", TextView.class);
    target.storeDur = Utils.findRequiredViewAsType(source, R.id.storeDur, "field 'storeDur'", TextView.class);
    target.daojishi = Utils.findRequiredViewAsType(source, R.id.daojishi, "field 'daojishi'", TextView.class);
    target.order_state_tv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'order_state_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tech_civ_pic = null;
    target.tech_name = null;
    target.tech_price = null;
    target.storeName = null;
    target.storeTime = null;
    target.storeDur = null;
    target.daojishi = null;
    target.order_state_tv = null;
  }
}
