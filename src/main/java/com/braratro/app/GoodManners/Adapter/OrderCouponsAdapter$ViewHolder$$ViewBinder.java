/*
 * Fills the eight view fields of an OrderCouponsAdapter row holder from a row view in bind and
 * sets them back to null in unbind; the ButterKnife.bind call in the holder's constructor is what
 * drives bind.
 */
package com.braratro.app.GoodManners.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class OrderCouponsAdapter$ViewHolder$$ViewBinder<T extends OrderCouponsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks the id up in the row and fails with the quoted field
   * description if it is absent, then castView converts the view to the field's declared type, so
   * the coupon row layout must contain all eight ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_endTime, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_endTime, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_shopsname, "field 'tvshopsname'");
    target.tvshopsname = finder.castView(view, R.id.tv_shopsname, "field 'tvshopsname'");
    view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tv_yuan'");
    target.tv_yuan = finder.castView(view, R.id.tv_yuan, "field 'tv_yuan'");
    view = finder.findRequiredView(source, R.id.superscript, "field 'superscript'");
    target.superscript = finder.castView(view, R.id.superscript, "field 'superscript'");
    view = finder.findRequiredView(source, R.id.couponsBackground, "field 'couponsBackground'");
    target.couponsBackground = finder.castView(view, R.id.couponsBackground, "field 'couponsBackground'");
    view = finder.findRequiredView(source, R.id.couponType, "field 'couponType'");
    target.couponType = finder.castView(view, R.id.couponType, "field 'couponType'");
  }

  /**
   * Drops every reference that bind set, so the holder no longer keeps the row's views; the fields
   * must not be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.tvEndTime = null;
    target.tvPrice = null;
    target.title = null;
    target.tvshopsname = null;
    target.tv_yuan = null;
    target.superscript = null;
    target.couponsBackground = null;
    target.couponType = null;
  }
}
