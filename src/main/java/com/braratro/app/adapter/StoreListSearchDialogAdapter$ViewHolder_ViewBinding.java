/*
 * Binds and releases the views of a StoreListSearchDialogAdapter.ViewHolder. Each view is found by
 * id in the item view, and an exception naming the field is thrown if it is missing or of a
 * different type. unbind nulls all six fields and the holder, and a repeat call throws.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class StoreListSearchDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind uses its null state to refuse a second
   * release.
   */
  private StoreListSearchDialogAdapter.ViewHolder target;

  public StoreListSearchDialogAdapter$ViewHolder_ViewBinding(StoreListSearchDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgLabel = Utils.findRequiredViewAsType(source, R.id.img_label, "field 'imgLabel'", ImageView.class);
    target.shopTitle = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'shopTitle'", TextView.class);
    // Field names differ from the ids here (tvName for tv_name), so a renamed id must be updated
    // in both places.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvDace = Utils.findRequiredViewAsType(source, R.id.tv_dace, "field 'tvDace'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StoreListSearchDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLabel = null;
    target.shopTitle = null;
    target.tvName = null;
    target.tvLocation = null;
    target.tvDace = null;
    target.rlRoot = null;
  }
}
