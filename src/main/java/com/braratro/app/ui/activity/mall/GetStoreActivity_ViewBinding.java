/*
 * Connects GetStoreActivity's annotated fields to views in its layout. The constructor finds each
 * view by id, checks its type and assigns it to the matching field; unbind sets those fields back
 * to null and allows only one call.
 */
package com.braratro.app.ui.activity.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class GetStoreActivity_ViewBinding implements Unbinder {
  private GetStoreActivity target;

  public GetStoreActivity_ViewBinding(GetStoreActivity target) {
    // With no view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GetStoreActivity_ViewBinding(GetStoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.lv_all_stores, "field 'loadMoreListView'", LoadMoreListView.class);
    target.queryStore = Utils.findRequiredViewAsType(source, R.id.queryStore, "field 'queryStore'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.listview_bg = Utils.findRequiredViewAsType(source, R.id.listview_bg, "field 'listview_bg'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GetStoreActivity target = this.target;
    // A second unbind throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so the binding no longer holds the activity.
    this.target = null;

    target.loadMoreListView = null;
    target.queryStore = null;
    target.search = null;
    target.back = null;
    target.listview_bg = null;
  }
}
