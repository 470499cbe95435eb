/*
 * Connects the view fields of TechTimeToShopActivity to the widgets of an inflated layout, and
 * later releases them. The constructor looks up each id under a root view, casts the match to the
 * field's declared type and assigns it directly into the activity's fields. unbind() reverses this
 * by nulling the same fields. The binding keeps the only reference back to the activity, so one
 * instance serves a single bind and unbind cycle.
 */
package com.braratro.app.ui.activity.purchase.chooseTime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.ibooker.ztextviewlib.AutoVerticalScrollTextView;

import com.braratro.app.R;
import com.braratro.app.widget.RoundImageView;
import com.braratro.app.widget.timepicker.lib.WheelView;

public class TechTimeToShopActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null and then uses that null as the sign that the
   * bindings were already cleared.
   */
  private TechTimeToShopActivity target;

  /**
   * Uses the window's decor view as the search root, so views are found only after the activity's
   * content layout has been set.
   */
  public TechTimeToShopActivity_ViewBinding(TechTimeToShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source or if the view is not of the requested
   * class. The quoted field text only feeds that exception's message, so a partly bound activity
   * is never returned.
   */
  public TechTimeToShopActivity_ViewBinding(TechTimeToShopActivity target, View source) {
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
    target.waitTime = Utils.findRequiredViewAsType(source, R.id.waitTime, "field 'waitTime'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tvStoreName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvAreaInfo = Utils.findRequiredViewAsType(source, R.id.tv_areaInfo, "field 'tvAreaInfo'", TextView.class);
    target.explainContent = Utils.findRequiredViewAsType(source, R.id.explainContent, "field 'explainContent'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.rimgStore = Utils.findRequiredViewAsType(source, R.id.rimg_store, "field 'rimgStore'", RoundImageView.class);
    target.tjmd = Utils.findRequiredViewAsType(source, R.id.tjmd, "field 'tjmd'", TextView.class);
    target.tv_biaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tv_biaoqian'", TextView.class);
    target.juli = Utils.findRequiredViewAsType(source, R.id.juli, "field 'juli'", TextView.class);
    target.daohang = Utils.findRequiredViewAsType(source, R.id.daohang, "field 'daohang'", RelativeLayout.class);
    // Here the field name and the layout id differ: the phone field is filled from R.id.ph_re.
    target.phone = Utils.findRequiredViewAsType(source, R.id.ph_re, "field 'phone'", RelativeLayout.class);
    target.detials = Utils.findRequiredViewAsType(source, R.id.detials, "field 'detials'", LinearLayout.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", LinearLayout.class);
    target.ima = Utils.findRequiredViewAsType(source, R.id.ima, "field 'ima'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imageding = Utils.findRequiredViewAsType(source, R.id.imageding, "field 'imageding'", ImageView.class);
    // tishi is bound as the library's AutoVerticalScrollTextView, so the layout must hold that
    // class or a subclass under R.id.tishi.
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", AutoVerticalScrollTextView.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TechTimeToShopActivity target = this.target;
    // Clearing target before the fields makes a second unbind() fail at once with this exception
    // rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity keeps no reference
    // to its views after unbinding. Any binding added above needs a matching line in this list.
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
    target.waitTime = null;
    target.tvStoreName = null;
    target.tvArea = null;
    target.tvAreaInfo = null;
    target.explainContent = null;
    target.tvDistance = null;
    target.rimgStore = null;
    target.tjmd = null;
    target.tv_biaoqian = null;
    target.juli = null;
    target.daohang = null;
    target.phone = null;
    target.detials = null;
    target.go = null;
    target.ima = null;
    target.image = null;
    target.tvName = null;
    target.imageding = null;
    target.tishi = null;
    target.llMsg = null;
  }
}
