/*
 * Copies five views from the inflated layout into the search activity's annotated fields, and
 * clears those fields again on unbind. bind looks up each id as a required view and casts it to
 * the field's declared type. unbind sets each field back to null so the activity stops holding its
 * views.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.AutoNewLineLayout;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class DaoShiSearchStoreActivity$$ViewBinder<T extends DaoShiSearchStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text is only used in the error ButterKnife raises when the id is missing
    // from the source or its view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.lv_all_stores, "field 'loadMoreListView'");
    target.loadMoreListView = finder.castView(view, R.id.lv_all_stores, "field 'loadMoreListView'");
    view = finder.findRequiredView(source, R.id.queryStore, "field 'queryStore'");
    target.queryStore = finder.castView(view, R.id.queryStore, "field 'queryStore'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.bg, "field 'autoNewLineLayout'");
    target.autoNewLineLayout = finder.castView(view, R.id.bg, "field 'autoNewLineLayout'");
    view = finder.findRequiredView(source, R.id.listview_bg, "field 'listview_bg'");
    target.listview_bg = finder.castView(view, R.id.listview_bg, "field 'listview_bg'");
  }

  @Override 
  public void unbind(T target) {
    target.loadMoreListView = null;
    target.queryStore = null;
    target.back = null;
    target.autoNewLineLayout = null;
    target.listview_bg = null;
  }
}
