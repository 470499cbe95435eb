/*
 * Binds MyShareRecordActivity's load-more list, a plain ListView, the empty-state text and the
 * empty background layout by resource id, casting each required view into the matching target
 * field.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class MyShareRecordActivity$$ViewBinder<T extends MyShareRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadmorelistview, "field 'listView'");
    target.listView = finder.castView(view, R.id.loadmorelistview, "field 'listView'");
    // The plain list comes from its own id, listview, separate from loadmorelistview.
    view = finder.findRequiredView(source, R.id.listview, "field 'slistView'");
    target.slistView = finder.castView(view, R.id.listview, "field 'slistView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.emptybg, "field 'emptybg'");
    target.emptybg = finder.castView(view, R.id.emptybg, "field 'emptybg'");
  }

  /**
   * Nulls all four fields set by bind, releasing the views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.slistView = null;
    target.empty = null;
    target.emptybg = null;
  }
}
