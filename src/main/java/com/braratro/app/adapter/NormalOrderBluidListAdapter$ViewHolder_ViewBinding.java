/*
 * Looks up the five views of an order-building row by id inside the row root, stores them in
 * NormalOrderBluidListAdapter.ViewHolder, and clears them again on unbind. A missing id or a
 * mismatched view type makes binding throw an exception that names the field. unbind nulls the
 * stored holder first, so a second call throws instead of running again.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class NormalOrderBluidListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks this binding as used up.
   */
  private NormalOrderBluidListAdapter.ViewHolder target;

  public NormalOrderBluidListAdapter$ViewHolder_ViewBinding(
      NormalOrderBluidListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each id must be inside source and of the stated class, or the lookup throws.
    target.civPic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civPic'", CircleImageView.class);
    target.fuwuxiangmu = Utils.findRequiredViewAsType(source, R.id.fuwuxiangmu, "field 'fuwuxiangmu'", TextView.class);
    target.fuwujishi = Utils.findRequiredViewAsType(source, R.id.fuwujishi, "field 'fuwujishi'", TextView.class);
    target.kaishishijian = Utils.findRequiredViewAsType(source, R.id.kaishishijian, "field 'kaishishijian'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    NormalOrderBluidListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civPic = null;
    target.fuwuxiangmu = null;
    target.fuwujishi = null;
    target.kaishishijian = null;
    target.close = null;
  }
}
