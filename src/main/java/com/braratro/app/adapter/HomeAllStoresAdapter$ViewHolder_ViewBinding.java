/*
 * Connects each view field of HomeAllStoresAdapter.ViewHolder to the matching child of an inflated
 * row, and later clears those references. ButterKnife.bind in the holder's constructor finds this
 * class by its name and runs its constructor, which fills every field at once. unbind may run at
 * most once, because a second call finds the target already cleared and throws.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.RoundImageView;

public class HomeAllStoresAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private HomeAllStoresAdapter.ViewHolder target;

  public HomeAllStoresAdapter$ViewHolder_ViewBinding(HomeAllStoresAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the given class,
    // and the quoted field text is what that failure reports. So every id here must exist in the
    // row layout.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tvStoreName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvAreaInfo = Utils.findRequiredViewAsType(source, R.id.tv_areaInfo, "field 'tvAreaInfo'", TextView.class);
    target.explainContent = Utils.findRequiredViewAsType(source, R.id.explainContent, "field 'explainContent'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.rimgStore = Utils.findRequiredViewAsType(source, R.id.rimg_store, "field 'rimgStore'", RoundImageView.class);
    target.tjmd = Utils.findRequiredViewAsType(source, R.id.tjmd, "field 'tjmd'", TextView.class);
    target.tv_biaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tv_biaoqian'", TextView.class);
    target.juli = Utils.findRequiredViewAsType(source, R.id.juli, "field 'juli'", TextView.class);
    target.daohang = Utils.findRequiredViewAsType(source, R.id.daohang, "field 'daohang'", RelativeLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.ph_re, "field 'phone'", RelativeLayout.class);
    target.detials = Utils.findRequiredViewAsType(source, R.id.detials, "field 'detials'", LinearLayout.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeAllStoresAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind stops at the check above.
    this.target = null;

    target.tvStoreName = null;
    target.tvArea = null;
    target.tvAreaInfo = null;
    target.explainContent = null;
    target.tvDistance = null;
    target.rimgStore = null;
    target.tjmd = null;
    target.tv_biaoqian = null;
    target.juli = null;
    target.daohang = null;
    target.phone = null;
    target.detials = null;
    target.go = null;
  }
}
