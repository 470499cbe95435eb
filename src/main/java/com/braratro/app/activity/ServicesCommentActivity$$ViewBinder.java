/*
 * Binds the comment list and its empty-state text view to ServicesCommentActivity. A layout
 * missing either id fails at bind time. unbind nulls both fields.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class ServicesCommentActivity$$ViewBinder<T extends com.braratro.app.activity.ServicesCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_servicesList, "field 'lvServicesList'");
    target.lvServicesList = finder.castView(view, R.id.lv_servicesList, "field 'lvServicesList'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.lvServicesList = null;
    target.empty = null;
  }
}
