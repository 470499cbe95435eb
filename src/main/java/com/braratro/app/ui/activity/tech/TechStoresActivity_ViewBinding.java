/*
 * Binds TechStoresActivity's empty and lvAllStores fields from a layout root and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as root, so the content
 * view must already be set. unbind works once; a second call throws IllegalStateException.
 */
package com.braratro.app.ui.activity.tech;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class TechStoresActivity_ViewBinding implements Unbinder {
  private TechStoresActivity target;

  public TechStoresActivity_ViewBinding(TechStoresActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TechStoresActivity_ViewBinding(TechStoresActivity target, View source) {
    this.target = target;

    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.lvAllStores = Utils.findRequiredViewAsType(source, R.id.lv_all_stores, "field 'lvAllStores'", LoadMoreListView.class);
  }

  @Override
  public void unbind() {
    TechStoresActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.lvAllStores = null;
  }
}
