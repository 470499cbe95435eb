/*
 * Connects each view field of NewOrderDetailAdapter.ViewHolder to its view in an inflated order
 * row, and unbind releases those references. The constructor looks up every id in the source view
 * with Utils.findRequiredViewAsType, which throws with the given field description if a view is
 * missing or has the wrong type. unbind is meant to be called once per binding: it clears the
 * stored target before nulling the fields, so any later call fails fast.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class NewOrderDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; it becomes null after unbind, and that null is what marks
   * the binding as already cleared.
   */
  private NewOrderDetailAdapter.ViewHolder target;

  public NewOrderDetailAdapter$ViewHolder_ViewBinding(NewOrderDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text only appears in the exception message, naming the field that failed to bind.
    target.techCivPic = Utils.findRequiredViewAsType(source, R.id.tech_civ_pic, "field 'techCivPic'", CircleImageView.class);
    target.techName = Utils.findRequiredViewAsType(source, R.id.tech_name, "field 'techName'", TextView.class);
    target.techPrice = Utils.findRequiredViewAsType(source, R.id.tech_price, "field 'techPrice'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    target.tvLeft1 = Utils.findRequiredViewAsType(source, R.id.tv_left_1, "field 'tvLeft1'", TextView.class);
    target.storeDur = Utils.findRequiredViewAsType(source, R.id.storeDur, "field 'storeDur'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.storeTime = Utils.findRequiredViewAsType(source, R.id.storeTime, "field 'storeTime'", TextView.class);
    target.tvPdcc = Utils.findRequiredViewAsType(source, R.id.tv_pdcc, "field 'tvPdcc'", TextView.class);
    target.tvFreeName = Utils.findRequiredViewAsType(source, R.id.tv_free_name, "field 'tvFreeName'", TextView.class);
    // Looked up as an ImageView to match the holder field's declared type, so the layout view with
    // this id must be an ImageView.
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", ImageView.class);
    target.llFree = Utils.findRequiredViewAsType(source, R.id.ll_free, "field 'llFree'", LinearLayout.class);
    target.orderStateTv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'orderStateTv'", TextView.class);
    target.daojishi = Utils.findRequiredViewAsType(source, R.id.daojishi, "field 'daojishi'", TextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Taken into a local so the fields can still be cleared after the stored reference is dropped.
    NewOrderDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call hits the IllegalStateException check
    // above.
    this.target = null;

    target.techCivPic = null;
    target.techName = null;
    target.techPrice = null;
    target.storeName = null;
    target.tvLeft1 = null;
    target.storeDur = null;
    target.tvPrice = null;
    target.storeTime = null;
    target.tvPdcc = null;
    target.tvFreeName = null;
    target.tvDetails = null;
    target.llFree = null;
    target.orderStateTv = null;
    target.daojishi = null;
    target.layoutRoot = null;
  }
}
