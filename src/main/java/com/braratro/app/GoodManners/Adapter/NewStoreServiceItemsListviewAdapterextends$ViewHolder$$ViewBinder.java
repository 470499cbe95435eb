/*
 * Fills the eight view fields of a service-item row holder from a row view and releases them
 * again, under ButterKnife's ViewBinder contract. bind resolves each field by resource id and
 * casts it to the field's type, and unbind nulls the same fields.
 */
package com.braratro.app.GoodManners.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class NewStoreServiceItemsListviewAdapterextends$ViewHolder$$ViewBinder<T extends NewStoreServiceItemsListviewAdapterextends.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id fails at findRequiredView with the quoted field description, and a view whose
   * class does not fit its field fails at castView. Layout and holder must therefore agree before
   * any row is drawn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headPortrait, "field 'headPortrait'");
    target.headPortrait = finder.castView(view, R.id.headPortrait, "field 'headPortrait'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.presenter, "field 'presenter'");
    target.presenter = finder.castView(view, R.id.presenter, "field 'presenter'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.btnone, "field 'btnone'");
    target.btnone = finder.castView(view, R.id.btnone, "field 'btnone'");
    view = finder.findRequiredView(source, R.id.btntwo, "field 'btntwo'");
    target.btntwo = finder.castView(view, R.id.btntwo, "field 'btntwo'");
    view = finder.findRequiredView(source, R.id.yuyue_btn, "field 'yuyue_btn'");
    target.yuyue_btn = finder.castView(view, R.id.yuyue_btn, "field 'yuyue_btn'");
    view = finder.findRequiredView(source, R.id.fubiaoti, "field 'fubiaoti'");
    target.fubiaoti = finder.castView(view, R.id.fubiaoti, "field 'fubiaoti'");
  }

  /**
   * Nulls the fields that bind filled, so the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.headPortrait = null;
    target.tv_name = null;
    target.presenter = null;
    target.content = null;
    target.btnone = null;
    target.btntwo = null;
    target.yuyue_btn = null;
    target.fubiaoti = null;
  }
}
