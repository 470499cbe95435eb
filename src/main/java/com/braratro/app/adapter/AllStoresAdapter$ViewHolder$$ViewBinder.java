/*
 * Binds the twelve views of an AllStoresAdapter row into its ViewHolder. bind finds each id as a
 * required view and casts it to the field's declared type (TextView, RelativeLayout, LinearLayout
 * or RoundImageView), so the layout must supply every id with a matching type. unbind nulls each
 * of the twelve fields.
 */
package com.braratro.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class AllStoresAdapter$ViewHolder$$ViewBinder<T extends AllStoresAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_storeName, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_storeName, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_areaInfo, "field 'tvAreaInfo'");
    target.tvAreaInfo = finder.castView(view, R.id.tv_areaInfo, "field 'tvAreaInfo'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.rimg_store, "field 'rimgStore'");
    target.rimgStore = finder.castView(view, R.id.rimg_store, "field 'rimgStore'");
    view = finder.findRequiredView(source, R.id.tjmd, "field 'tjmd'");
    target.tjmd = finder.castView(view, R.id.tjmd, "field 'tjmd'");
    view = finder.findRequiredView(source, R.id.tv_biaoqian, "field 'tv_biaoqian'");
    target.tv_biaoqian = finder.castView(view, R.id.tv_biaoqian, "field 'tv_biaoqian'");
    view = finder.findRequiredView(source, R.id.juli, "field 'juli'");
    target.juli = finder.castView(view, R.id.juli, "field 'juli'");
    view = finder.findRequiredView(source, R.id.daohang, "field 'daohang'");
    target.daohang = finder.castView(view, R.id.daohang, "field 'daohang'");
    // The phone field is bound from R.id.ph_re, not from an id of the same name, and the message
    // string uses the field name.
    view = finder.findRequiredView(source, R.id.ph_re, "field 'phone'");
    target.phone = finder.castView(view, R.id.ph_re, "field 'phone'");
    view = finder.findRequiredView(source, R.id.detials, "field 'detials'");
    target.detials = finder.castView(view, R.id.detials, "field 'detials'");
    // detials and go are LinearLayouts, so the layout's views with these ids must be LinearLayouts
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.go, "field 'go'");
    target.go = finder.castView(view, R.id.go, "field 'go'");
  }

  /**
   * Each field bound above is cleared here, so the holder keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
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
  }
}
