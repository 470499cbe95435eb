/*
 * Binds the seven fields of TechnicianListAdapter.ViewHolder to ids in an inflated technician row,
 * and nulls them in unbind. Each lookup uses findRequiredView, so a missing id fails at bind time
 * with the quoted field name. castView then requires the view to match the field type, for example
 * civ_pic must be a CircleImageView and btn_select a TextView.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class TechnicianListAdapter$ViewHolder$$ViewBinder<T extends TechnicianListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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

  /**
   * Nulls exactly the fields that bind assigned, releasing the row's views from the holder.
   */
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
