/*
 * Fills and releases the views of a ShoppingMallTypeListAdapter.ViewHolder. The constructor finds
 * each view by id inside the item view and throws if one is missing or of the wrong type. unbind
 * nulls every field and the stored holder, and throws if called a second time.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShoppingMallTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already released.
   */
  private ShoppingMallTypeListAdapter.ViewHolder target;

  public ShoppingMallTypeListAdapter$ViewHolder_ViewBinding(ShoppingMallTypeListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, R.id.nowPrice, "field 'nowPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", TextView.class);
    // The requested type must match the view in the item layout, or binding fails when the holder
    // is created.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    ShoppingMallTypeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin = null;
    target.name = null;
    target.code = null;
    target.nowPrice = null;
    target.originalPrice = null;
    target.imageview = null;
  }
}
