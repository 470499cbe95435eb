/*
 * Connects each field of a CourseOfTechnicianListAdapter row holder to its view in an inflated
 * row, and later clears those fields. bind runs when the holder is built, and unbind drops the
 * view references held by the holder.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class CourseOfTechnicianListAdapter$ViewHolder$$ViewBinder<T extends CourseOfTechnicianListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each of the eight views by id under source and stores it in the matching holder
   * field; the quoted field names only label the error if a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and castView
    // converts the found view to the type of the field it is assigned to.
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
    view = finder.findRequiredView(source, R.id.grade, "field 'grade'");
    target.grade = finder.castView(view, R.id.grade, "field 'grade'");
  }

  /**
   * Sets all eight fields back to null so the holder no longer keeps the row views reachable.
   */
  @Override public void unbind(T target) {
    target.civPic = null;
    target.tvName = null;
    target.tvPrice = null;
    target.rtbRank = null;
    target.tvWaitTime = null;
    target.layoutWait = null;
    target.btnSelect = null;
    target.grade = null;
  }
}
