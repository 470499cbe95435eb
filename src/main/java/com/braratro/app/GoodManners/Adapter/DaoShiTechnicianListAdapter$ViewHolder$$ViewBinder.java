/*
 * Fills and clears the view fields of DaoShiTechnicianListAdapter.ViewHolder for ButterKnife. bind
 * looks up each of the seven row views by resource id in the source view and stores it in the
 * matching holder field. unbind nulls the same seven fields so the holder drops its view
 * references.
 */
package com.braratro.app.GoodManners.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

/**
 * Each lookup pairs findRequiredView, which fails with the quoted field description when the id is
 * absent from the row layout, with castView, which fails the same way when the view's class does
 * not fit the field type. A new holder field needs a matching pair in bind and a null in unbind.
 */
public class DaoShiTechnicianListAdapter$ViewHolder$$ViewBinder<T extends DaoShiTechnicianListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_pic, "field 'civPic'");
    target.civPic = finder.castView(view, R.id.civ_pic, "field 'civPic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.rtb_rank, "field 'rtbRank'");
    target.rtbRank = finder.castView(view, R.id.rtb_rank, "field 'rtbRank'");
    view = finder.findRequiredView(source, R.id.tv_waitTime, "field 'tvWaitTime'");
    target.tvWaitTime = finder.castView(view, R.id.tv_waitTime, "field 'tvWaitTime'");
    view = finder.findRequiredView(source, R.id.layout_wait, "field 'layoutWait'");
    target.layoutWait = finder.castView(view, R.id.layout_wait, "field 'layoutWait'");
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
    target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
  }

  @Override public void unbind(T target) {
    target.civPic = null;
    target.tvName = null;
    target.tvPrice = null;
    target.rtbRank = null;
    target.tvWaitTime = null;
    target.layoutWait = null;
    target.btnSelect = null;
  }
}
