/*
 * Looks up the activity's three annotated views by resource id, assigns them to its fields, and
 * sets those fields back to null on unbind.
 */
package com.braratro.app.ui.activity.purchase.storelist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class ActivityOrderAllStoresActivity_ViewBinding implements Unbinder {
  private ActivityOrderAllStoresActivity target;

  public ActivityOrderAllStoresActivity_ViewBinding(ActivityOrderAllStoresActivity target) {
    // With no explicit root, the views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityOrderAllStoresActivity_ViewBinding(ActivityOrderAllStoresActivity target,
      View source) {
    this.target = target;

    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.ss = Utils.findRequiredViewAsType(source, R.id.ss, "field 'ss'", LinearLayout.class);
    target.lvAllStores = Utils.findRequiredViewAsType(source, R.id.lv_all_stores, "field 'lvAllStores'", LoadMoreListView.class);
  }

  @Override
  public void unbind() {
    ActivityOrderAllStoresActivity target = this.target;
    // A second unbind throws, because the target reference was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.ss = null;
    target.lvAllStores = null;
  }
}
