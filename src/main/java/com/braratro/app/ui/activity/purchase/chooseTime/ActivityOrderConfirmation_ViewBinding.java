/*
 * Binds the activity's annotated view fields. The one-argument constructor uses the window's decor
 * view as the root, and findRequiredViewAsType looks up each id and casts the view to its field
 * type. unbind nulls every field and the target.
 */
package com.braratro.app.ui.activity.purchase.chooseTime;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class ActivityOrderConfirmation_ViewBinding implements Unbinder {
  private ActivityOrderConfirmation target;

  public ActivityOrderConfirmation_ViewBinding(ActivityOrderConfirmation target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityOrderConfirmation_ViewBinding(ActivityOrderConfirmation target, View source) {
    this.target = target;

    target.toShopTime = Utils.findRequiredViewAsType(source, R.id.toShopTime, "field 'toShopTime'", TextView.class);
    target.listTime = Utils.findRequiredViewAsType(source, R.id.list_time, "field 'listTime'", RecyclerView.class);
    target.listTimeCenter = Utils.findRequiredViewAsType(source, R.id.list_time_center, "field 'listTimeCenter'", RecyclerView.class);
    target.tiaolishi = Utils.findRequiredViewAsType(source, R.id.tiaolishi, "field 'tiaolishi'", TextView.class);
    target.Pay = Utils.findRequiredViewAsType(source, R.id.Pay, "field 'Pay'", TextView.class);
    target.llBotton = Utils.findRequiredViewAsType(source, R.id.ll_botton, "field 'llBotton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityOrderConfirmation target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toShopTime = null;
    target.listTime = null;
    target.listTimeCenter = null;
    target.tiaolishi = null;
    target.Pay = null;
    target.llBotton = null;
  }
}
