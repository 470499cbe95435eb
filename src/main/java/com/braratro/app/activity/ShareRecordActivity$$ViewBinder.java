/*
 * Binds the list, the empty-state text and the empty background of ShareRecordActivity by id, and
 * nulls all three in unbind.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class ShareRecordActivity$$ViewBinder<T extends com.braratro.app.activity.ShareRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The field listView maps to the id listview; the quoted label names the field, not the id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.emptybg, "field 'emptybg'");
    target.emptybg = finder.castView(view, R.id.emptybg, "field 'emptybg'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.empty = null;
    target.emptybg = null;
  }
}
