/*
 * Fills TechSelectServiceItemsActivity's empty text view and service list by id, searching the
 * window's decor view unless another root is given, and nulls both fields on unbind. Because the
 * target is cleared first, a second unbind throws IllegalStateException.
 */
package com.braratro.app.ui.activity.tech;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class TechSelectServiceItemsActivity_ViewBinding implements Unbinder {
  private TechSelectServiceItemsActivity target;

  public TechSelectServiceItemsActivity_ViewBinding(TechSelectServiceItemsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TechSelectServiceItemsActivity_ViewBinding(TechSelectServiceItemsActivity target,
      View source) {
    this.target = target;

    // Fails at construction if either id is missing from the searched root or refers to a view of
    // another type.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.lvAllServicce = Utils.findRequiredViewAsType(source, R.id.lv_all_servicce, "field 'lvAllServicce'", LoadMoreListView.class);
  }

  @Override
  public void unbind() {
    TechSelectServiceItemsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.lvAllServicce = null;
  }
}
