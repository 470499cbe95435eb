/*
 * Connects TimeToShopActivity's view fields to the views of its layout and later disconnects them.
 * The constructor searches source for each resource id, checks the view has the expected type and
 * stores it in the matching field of target. ButterKnife's Utils.findRequiredViewAsType throws an
 * exception naming the field when a view is missing or has another type. unbind nulls every field
 * the constructor set, along with the stored target, so each binding can be cleared once.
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

public class TimeToShopActivity_ViewBinding implements Unbinder {
  private TimeToShopActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or every lookup fails.
   */
  public TimeToShopActivity_ViewBinding(TimeToShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains all the ids below, such as the decor view passed by the
   * one-argument constructor.
   */
  public TimeToShopActivity_ViewBinding(TimeToShopActivity target, View source) {
    this.target = target;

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

  @Override
  public void unbind() {
    TimeToShopActivity target = this.target;
    // A second unbind finds target already null and throws here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
