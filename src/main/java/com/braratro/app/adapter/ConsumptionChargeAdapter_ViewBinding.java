/*
 * Generated ButterKnife binding that fills the three text views of a ConsumptionChargeAdapter from
 * a view's subtree and clears them again on unbind. The constructor does the lookups, and unbind
 * may run only once.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class ConsumptionChargeAdapter_ViewBinding implements Unbinder {
  private ConsumptionChargeAdapter target;

  public ConsumptionChargeAdapter_ViewBinding(ConsumptionChargeAdapter target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the quoted field
    // name is used in that error message.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvServiceProject = Utils.findRequiredViewAsType(source, R.id.tv_service_project, "field 'mTvServiceProject'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsumptionChargeAdapter target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvPrice = null;
    target.mTvServiceProject = null;
  }
}
