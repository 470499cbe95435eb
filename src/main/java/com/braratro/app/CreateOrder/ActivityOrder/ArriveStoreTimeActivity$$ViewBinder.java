/*
 * Fills the view fields of ArriveStoreTimeActivity from its layout and clears them again, as its
 * Butter Knife ViewBinder. bind looks up each id through finder and casts the view to the field's
 * declared type, and unbind sets the same ten fields back to null.
 */
package com.braratro.app.CreateOrder.ActivityOrder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.timepicker.lib.WheelView;

public class ArriveStoreTimeActivity$$ViewBinder<T extends com.braratro.app.CreateOrder.ActivityOrder.ArriveStoreTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so all ten ids must exist in the inflated layout before bind runs; castView then casts the
    // view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_arriveTime, "field 'tvArriveTime'");
    target.tvArriveTime = finder.castView(view, R.id.tv_arriveTime, "field 'tvArriveTime'");
    view = finder.findRequiredView(source, R.id.view_middle, "field 'viewMiddle'");
    target.viewMiddle = finder.castView(view, R.id.view_middle, "field 'viewMiddle'");
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = finder.castView(view, R.id.month, "field 'month'");
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    view = finder.findRequiredView(source, R.id.hour, "field 'hour'");
    target.hour = finder.castView(view, R.id.hour, "field 'hour'");
    view = finder.findRequiredView(source, R.id.min, "field 'min'");
    target.min = finder.castView(view, R.id.min, "field 'min'");
    view = finder.findRequiredView(source, R.id.timepicker, "field 'timepicker'");
    target.timepicker = finder.castView(view, R.id.timepicker, "field 'timepicker'");
    view = finder.findRequiredView(source, R.id.consumeStore, "field 'consumeStore'");
    target.consumeStore = finder.castView(view, R.id.consumeStore, "field 'consumeStore'");
    view = finder.findRequiredView(source, R.id.jump_project, "field 'jump_project'");
    target.jump_project = finder.castView(view, R.id.jump_project, "field 'jump_project'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the view tree be collected while the activity object itself
    // is still alive.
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
  }
}
