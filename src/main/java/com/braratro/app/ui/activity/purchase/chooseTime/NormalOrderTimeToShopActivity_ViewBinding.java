/*
 * Connects each view field of NormalOrderTimeToShopActivity to its view by id, and clears those
 * fields again on unbind.
 */
package com.braratro.app.ui.activity.purchase.chooseTime;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.ibooker.ztextviewlib.AutoVerticalScrollTextView;

import com.braratro.app.R;
import com.braratro.app.widget.timepicker.lib.WheelView;

/**
 * Keeps the target from binding until unbind, which releases it.
 */
public class NormalOrderTimeToShopActivity_ViewBinding implements Unbinder {
  private NormalOrderTimeToShopActivity target;

  /**
   * Binds against the window's decor view, so every id is looked up in the whole activity layout.
   */
  public NormalOrderTimeToShopActivity_ViewBinding(NormalOrderTimeToShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a missing view or one of another type makes binding fail, with the
   * field name given in the error.
   */
  public NormalOrderTimeToShopActivity_ViewBinding(NormalOrderTimeToShopActivity target,
      View source) {
    this.target = target;

    // The field names passed here appear only in those error messages.
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arriveTime, "field 'tvArriveTime'", TextView.class);
    target.viewMiddle = Utils.findRequiredViewAsType(source, R.id.view_middle, "field 'viewMiddle'", LinearLayout.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", WheelView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", WheelView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", WheelView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", WheelView.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", WheelView.class);
    target.timepicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timepicker'", LinearLayout.class);
    target.consumeStore = Utils.findRequiredViewAsType(source, R.id.consumeStore, "field 'consumeStore'", TextView.class);
    target.jump_project = Utils.findRequiredViewAsType(source, R.id.jump_project, "field 'jump_project'", TextView.class);
    target.lin_yingye = Utils.findRequiredViewAsType(source, R.id.lin_yingye, "field 'lin_yingye'", LinearLayout.class);
    target.tv_yingyeTime = Utils.findRequiredViewAsType(source, R.id.tv_yingyeTime, "field 'tv_yingyeTime'", TextView.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", AutoVerticalScrollTextView.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
  }

  /**
   * Can be called only once: the target reference is dropped first, and a second call throws.
   */
  @Override
  public void unbind() {
    NormalOrderTimeToShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity no longer holds views after unbinding.
    target.tvArriveTime = null;
    target.viewMiddle = null;
    target.year = null;
    target.month = null;
    target.day = null;
    target.hour = null;
    target.min = null;
    target.timepicker = null;
    target.consumeStore = null;
    target.jump_project = null;
    target.lin_yingye = null;
    target.tv_yingyeTime = null;
    target.tishi = null;
    target.llMsg = null;
  }
}
