/*
 * Connects the activity's six view fields to the views with matching ids, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * constructor searches any given root view. findRequiredViewAsType fails if a view is missing or
 * has the wrong type, and the field-name text is used in that error. unbind nulls every field and
 * forgets the target, so a second call throws instead of clearing twice.
 */
package com.braratro.app.ui.activity.purchase.storelist;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.AutoNewLineLayout;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class EmployCouponSearchStoreActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings have already been
   * cleared.
   */
  private EmployCouponSearchStoreActivity target;

  public EmployCouponSearchStoreActivity_ViewBinding(EmployCouponSearchStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmployCouponSearchStoreActivity_ViewBinding(EmployCouponSearchStoreActivity target,
      View source) {
    this.target = target;

    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.lv_all_stores, "field 'loadMoreListView'", LoadMoreListView.class);
    target.queryStore = Utils.findRequiredViewAsType(source, R.id.queryStore, "field 'queryStore'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.autoNewLineLayout = Utils.findRequiredViewAsType(source, R.id.bg, "field 'autoNewLineLayout'", AutoNewLineLayout.class);
    target.listview_bg = Utils.findRequiredViewAsType(source, R.id.listview_bg, "field 'listview_bg'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EmployCouponSearchStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreListView = null;
    target.queryStore = null;
    target.search = null;
    target.back = null;
    target.autoNewLineLayout = null;
    target.listview_bg = null;
  }
}
