/*
 * Looks up the three views MyOrderActivity binds by annotation, casts each to its field type and
 * assigns it to the activity. unbind clears the same fields. Every lookup uses findRequiredView,
 * so a layout without one of these ids fails at bind time, and the quoted field name shows up in
 * the error.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class MyOrderActivity$$ViewBinder<T extends com.braratro.app.activity.MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
    target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.dd_nothing, "field 'ddnothing'");
    target.ddnothing = finder.castView(view, R.id.dd_nothing, "field 'ddnothing'");
  }

  @Override public void unbind(T target) {
    target.lvOrder = null;
    target.empty = null;
    target.ddnothing = null;
  }
}
