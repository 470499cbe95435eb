/*
 * Binds the four view fields of ToSelectProjectActivity to views in its layout. bind looks each id
 * up through the ButterKnife Finder, which fails if a required view is absent, and casts the view
 * to the field's type. unbind sets the same four fields back to null so the target no longer holds
 * the views.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.MyListView;

public class ToSelectProjectActivity$$ViewBinder<T extends com.braratro.app.GoodManners.Activity.ToSelectProjectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description goes into the error message raised when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.headerone, "field 'headerone'");
    target.headerone = finder.castView(view, R.id.headerone, "field 'headerone'");
    view = finder.findRequiredView(source, R.id.headertwo, "field 'headertwo'");
    target.headertwo = finder.castView(view, R.id.headertwo, "field 'headertwo'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.headerone = null;
    target.headertwo = null;
    target.listview = null;
    target.empty = null;
  }
}
