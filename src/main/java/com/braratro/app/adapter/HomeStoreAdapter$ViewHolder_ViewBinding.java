/*
 * Fills the view fields of HomeStoreAdapter.ViewHolder from a row view and later releases them.
 * ButterKnife.bind in the holder's constructor finds this class by its name and calls the
 * constructor, which looks up all fourteen ids in source. unbind drops the holder and nulls each
 * field, and a second unbind throws because the target is already gone.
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

public class HomeStoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and the check in unbind relies on that.
   */
  private HomeStoreAdapter.ViewHolder target;

  public HomeStoreAdapter$ViewHolder_ViewBinding(HomeStoreAdapter.ViewHolder target, View source) {
    this.target = target;

    // A lookup fails when the id is absent from source or names a view of another class. The
    // quoted field text goes into that failure, so the row layout must contain all these ids.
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
    // HomeStoreAdapter attaches the whole-row click to this view.
    target.rl_root_view = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rl_root_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeStoreAdapter.ViewHolder target = this.target;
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
    target.rl_root_view = null;
  }
}
