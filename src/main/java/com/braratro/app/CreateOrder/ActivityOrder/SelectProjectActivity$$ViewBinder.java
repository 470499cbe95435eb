/*
 * Connects SelectProjectActivity's four annotated view fields to its inflated layout through
 * ButterKnife: bind looks up each required view by its resource id and casts it to the field's
 * type, and unbind sets the same fields back to null so the activity no longer holds the views.
 */
package com.braratro.app.CreateOrder.ActivityOrder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.MyListView;

public class SelectProjectActivity$$ViewBinder<T extends com.braratro.app.CreateOrder.ActivityOrder.SelectProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source, so all four ids must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.headerone, "field 'headerone'");
    target.headerone = finder.castView(view, R.id.headerone, "field 'headerone'");
    view = finder.findRequiredView(source, R.id.headertwo, "field 'headertwo'");
    target.headertwo = finder.castView(view, R.id.headertwo, "field 'headertwo'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.headerone = null;
    target.headertwo = null;
    target.listview = null;
    target.empty = null;
  }
}
