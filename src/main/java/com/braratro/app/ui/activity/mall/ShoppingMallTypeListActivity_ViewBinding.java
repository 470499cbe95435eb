/*
 * Binds the category list screen's grid, empty-state text and refresh layout to the activity's
 * fields by id. The lookup fails if any of them is absent or has another type. unbind clears all
 * three and throws if called twice.
 */
package com.braratro.app.ui.activity.mall;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShoppingMallTypeListActivity_ViewBinding implements Unbinder {
  private ShoppingMallTypeListActivity target;

  public ShoppingMallTypeListActivity_ViewBinding(ShoppingMallTypeListActivity target) {
    // Uses the window's decor view as the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingMallTypeListActivity_ViewBinding(ShoppingMallTypeListActivity target, View source) {
    this.target = target;

    target.lvCoupons = Utils.findRequiredViewAsType(source, R.id.lv_coupons, "field 'lvCoupons'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingMallTypeListActivity target = this.target;
    // Guards against repeated unbind, because the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCoupons = null;
    target.empty = null;
    target.refreshLayout = null;
  }
}
