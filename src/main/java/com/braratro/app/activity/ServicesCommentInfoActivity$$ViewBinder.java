/*
 * Connects the views in ServicesCommentInfoActivity's layout to that activity's fields, and sends
 * clicks on the comment button to its doCommit method. bind looks up each id in the inflated
 * source and casts it to the field's type. ButterKnife's findRequiredView fails if an id is
 * absent. unbind clears each reference again so the views are not kept after the activity lets go
 * of them.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;

public class ServicesCommentInfoActivity$$ViewBinder<T extends ServicesCommentInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast. The description string names the field in the error
   * ButterKnife raises when the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_pic, "field 'civPic'");
    target.civPic = finder.castView(view, R.id.civ_pic, "field 'civPic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_working_years, "field 'tvWorkingYears'");
    target.tvWorkingYears = finder.castView(view, R.id.tv_working_years, "field 'tvWorkingYears'");
    view = finder.findRequiredView(source, R.id.tv_services_project, "field 'tvServicesProject'");
    target.tvServicesProject = finder.castView(view, R.id.tv_services_project, "field 'tvServicesProject'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.rtb_rank, "field 'rtbRank'");
    target.rtbRank = finder.castView(view, R.id.rtb_rank, "field 'rtbRank'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    // The button gets both a field and a click handler, so a single lookup serves both.
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'doCommit'");
    target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap
    // does not call doCommit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doCommit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_good_at, "field 'tvgoodat'");
    target.tvgoodat = finder.castView(view, R.id.tv_good_at, "field 'tvgoodat'");
  }

  /**
   * Nulls every field that bind set, including the button, whose click listener is left on the
   * view itself.
   */
  @Override public void unbind(T target) {
    target.civPic = null;
    target.tvName = null;
    target.tvWorkingYears = null;
    target.tvServicesProject = null;
    target.tvPrice = null;
    target.rtbRank = null;
    target.etComment = null;
    target.btnComment = null;
    target.tvgoodat = null;
  }
}
