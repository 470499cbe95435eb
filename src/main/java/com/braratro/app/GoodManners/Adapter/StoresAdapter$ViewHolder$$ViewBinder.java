/*
 * Connects the eight widget fields of the store list's row holder to views in a row, and later
 * releases them. bind finds each view by resource id in source through ButterKnife's finder, casts
 * it to the field's type and assigns it. The quoted field name is the text the finder uses in its
 * error when a required id is absent. unbind sets every field back to null, so the holder no
 * longer refers to the row's views.
 */
package com.braratro.app.GoodManners.Adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.RoundImageView;

public class StoresAdapter$ViewHolder$$ViewBinder<T extends StoresAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.daohang, "field 'daohang'");
    target.daohang = finder.castView(view, R.id.daohang, "field 'daohang'");
    // The phone field is bound to the ph_re id, so the row layout must contain a view with that
    // id.
    view = finder.findRequiredView(source, R.id.ph_re, "field 'phone'");
    target.phone = finder.castView(view, R.id.ph_re, "field 'phone'");
  }

  @Override public void unbind(T target) {
    target.tvStoreName = null;
    target.tvArea = null;
    target.tvAreaInfo = null;
    target.tvDistance = null;
    target.rimgStore = null;
    target.tjmd = null;
    target.daohang = null;
    target.phone = null;
  }
}
