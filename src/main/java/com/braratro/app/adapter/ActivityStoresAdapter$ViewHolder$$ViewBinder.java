/*
 * Binds the six views of an ActivityStoresAdapter row into its ViewHolder. bind looks up each id
 * as a required view, which fails when the layout lacks it, and casts it to the field's type, and
 * unbind sets all six fields back to null.
 */
package com.braratro.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class ActivityStoresAdapter$ViewHolder$$ViewBinder<T extends ActivityStoresAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field, for use in the error reported when the id is absent from the
    // inflated row.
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
    view = finder.findRequiredView(source, R.id.select_btn, "field 'select_btn'");
    target.select_btn = finder.castView(view, R.id.select_btn, "field 'select_btn'");
  }

  /**
   * Clearing the fields lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvStoreName = null;
    target.tvArea = null;
    target.tvAreaInfo = null;
    target.tvDistance = null;
    target.rimgStore = null;
    target.select_btn = null;
  }
}
