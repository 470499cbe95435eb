/*
 * Binds the five TextView fields of ConsumptionChargeAdapter.ViewHolder to views found under a
 * row's root view by resource ID, and unbind sets them back to null. unbind can succeed only once,
 * because it clears target before nulling the fields, so a second call finds null and throws.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class ConsumptionChargeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConsumptionChargeAdapter.ViewHolder target;

  /**
   * A missing ID, or a view that is not a TextView, makes the lookup throw with the field's name
   * in the message.
   */
  public ConsumptionChargeAdapter$ViewHolder_ViewBinding(ConsumptionChargeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvServiceProject = Utils.findRequiredViewAsType(source, R.id.tv_service_project, "field 'mTvServiceProject'", TextView.class);
    target.timetwo = Utils.findRequiredViewAsType(source, R.id.timetwo, "field 'timetwo'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsumptionChargeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mType = null;
    target.mTvTime = null;
    target.mTvPrice = null;
    target.mTvServiceProject = null;
    target.timetwo = null;
  }
}
