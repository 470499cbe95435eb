/*
 * Binds the thirteen view fields of JianKanStoresAdapter.ViewHolder to views in an inflated store
 * row, and later clears them. The constructor looks up each view by resource id in the source view
 * and casts it to the field's type. unbind drops the holder reference and sets every field to
 * null. Binding must come before unbind, and unbind works only once per binding.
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

public class JianKanStoresAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, and that null also records
   * that the binding is already cleared.
   */
  private JianKanStoresAdapter.ViewHolder target;

  public JianKanStoresAdapter$ViewHolder_ViewBinding(JianKanStoresAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws if the id is absent from source
    // or the view is of another class, naming the field in the message. A layout missing any of
    // these ids therefore fails here instead of later in getView.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tvStoreName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvAreaInfo = Utils.findRequiredViewAsType(source, R.id.tv_areaInfo, "field 'tvAreaInfo'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.rimgStore = Utils.findRequiredViewAsType(source, R.id.rimg_store, "field 'rimgStore'", RoundImageView.class);
    target.tjmd = Utils.findRequiredViewAsType(source, R.id.tjmd, "field 'tjmd'", TextView.class);
    target.tv_biaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tv_biaoqian'", TextView.class);
    target.juli = Utils.findRequiredViewAsType(source, R.id.juli, "field 'juli'", TextView.class);
    target.daohang = Utils.findRequiredViewAsType(source, R.id.daohang, "field 'daohang'", RelativeLayout.class);
    // The phone field is bound to the ph_re id, so here the field name and the layout id differ.
    target.phone = Utils.findRequiredViewAsType(source, R.id.ph_re, "field 'phone'", RelativeLayout.class);
    target.detials = Utils.findRequiredViewAsType(source, R.id.detials, "field 'detials'", LinearLayout.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", LinearLayout.class);
    target.explainContent = Utils.findRequiredViewAsType(source, R.id.explainContent, "field 'explainContent'", TextView.class);
  }

  @Override
  public void unbind() {
    JianKanStoresAdapter.ViewHolder target = this.target;
    // After the first call target is null, so a second call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreName = null;
    target.tvArea = null;
    target.tvAreaInfo = null;
    target.tvDistance = null;
    target.rimgStore = null;
    target.tjmd = null;
    target.tv_biaoqian = null;
    target.juli = null;
    target.daohang = null;
    target.phone = null;
    target.detials = null;
    target.go = null;
    target.explainContent = null;
  }
}
