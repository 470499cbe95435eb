/*
 * Fills the eight view fields of an order-detail row holder from a row view and releases them
 * again, under ButterKnife's ViewBinder contract. bind resolves each field by resource id and
 * casts it to the field's declared type. unbind nulls the same eight fields so the holder stops
 * referencing the row's views.
 */
package com.braratro.app.GoodManners.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class NewOrderDetailAdapter$ViewHolder$$ViewBinder<T extends NewOrderDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first requires the view, which fails with the quoted field description if the id is
   * absent from the layout. It then casts the view, so a mismatch between layout and field type
   * surfaces here rather than later in getView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tech_civ_pic, "field 'tech_civ_pic'");
    target.tech_civ_pic = finder.castView(view, R.id.tech_civ_pic, "field 'tech_civ_pic'");
    view = finder.findRequiredView(source, R.id.tech_name, "field 'tech_name'");
    target.tech_name = finder.castView(view, R.id.tech_name, "field 'tech_name'");
    view = finder.findRequiredView(source, R.id.tech_price, "field 'tech_price'");
    target.tech_price = finder.castView(view, R.id.tech_price, "field 'tech_price'");
    view = finder.findRequiredView(source, R.id.storeName, "field 'storeName'");
    target.storeName = finder.castView(view, R.id.storeName, "field 'storeName'");
    view = finder.findRequiredView(source, R.id.storeTime, "field 'storeTime'");
    target.storeTime = finder.castView(view, R.id.storeTime, "field 'storeTime'");
    view = finder.findRequiredView(source, R.id.storeDur, "field 'storeDur'");
    target.storeDur = finder.castView(view, R.id.storeDur, "field 'storeDur'");
    view = finder.findRequiredView(source, R.id.daojishi, "field 'daojishi'");
    target.daojishi = finder.castView(view, R.id.daojishi, "field 'daojishi'");
    view = finder.findRequiredView(source, R.id.order_state_tv, "field 'order_state_tv'");
    target.order_state_tv = finder.castView(view, R.id.order_state_tv, "field 'order_state_tv'");
  }

  /**
   * Clears every field that bind filled, in the same order; the holder must not be used again
   * until it is bound anew.
   */
  @Override public void unbind(T target) {
    target.tech_civ_pic = null;
    target.tech_name = null;
    target.tech_price = null;
    target.storeName = null;
    target.storeTime = null;
    target.storeDur = null;
    target.daojishi = null;
    target.order_state_tv = null;
  }
}
