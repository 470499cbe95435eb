/*
 * Connects the twelve view fields of SelectServiceItemsActivity to their layout views and releases
 * them again. bind looks each id up in the source, casts it to the field's type and stores it in
 * the matching package-private field. unbind sets the same twelve fields back to null, so the
 * activity stops holding the views.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.MyListView;

/**
 * Generic over T so that subclasses of the activity can reuse the same binder.
 */
public class SelectServiceItemsActivity$$ViewBinder<T extends com.braratro.app.activity.SelectServiceItemsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable, reused for each lookup before its cast result goes into the target
    // field.
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so every one of these twelve views must exist.
    view = finder.findRequiredView(source, R.id.headerone, "field 'headerone'");
    target.headerone = finder.castView(view, R.id.headerone, "field 'headerone'");
    view = finder.findRequiredView(source, R.id.headertwo, "field 'headertwo'");
    target.headertwo = finder.castView(view, R.id.headertwo, "field 'headertwo'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.tvxx, "field 'tvxx'");
    target.tvxx = finder.castView(view, R.id.tvxx, "field 'tvxx'");
    view = finder.findRequiredView(source, R.id.tvst, "field 'tvst'");
    target.tvst = finder.castView(view, R.id.tvst, "field 'tvst'");
    view = finder.findRequiredView(source, R.id.tvnk, "field 'tvnk'");
    target.tvnk = finder.castView(view, R.id.tvnk, "field 'tvnk'");
    view = finder.findRequiredView(source, R.id.tvnx, "field 'tvnx'");
    target.tvnx = finder.castView(view, R.id.tvnx, "field 'tvnx'");
    view = finder.findRequiredView(source, R.id.xiuxian, "field 'xiuxian'");
    target.xiuxian = finder.castView(view, R.id.xiuxian, "field 'xiuxian'");
    view = finder.findRequiredView(source, R.id.shenti, "field 'shenti'");
    target.shenti = finder.castView(view, R.id.shenti, "field 'shenti'");
    view = finder.findRequiredView(source, R.id.neike, "field 'neike'");
    target.neike = finder.castView(view, R.id.neike, "field 'neike'");
    view = finder.findRequiredView(source, R.id.nvxing, "field 'nvxing'");
    target.nvxing = finder.castView(view, R.id.nvxing, "field 'nvxing'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned, in the same order.
    target.headerone = null;
    target.headertwo = null;
    target.listview = null;
    target.empty = null;
    target.tvxx = null;
    target.tvst = null;
    target.tvnk = null;
    target.tvnx = null;
    target.xiuxian = null;
    target.shenti = null;
    target.neike = null;
    target.nvxing = null;
  }
}
